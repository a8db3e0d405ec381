package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.list.ZenbefenListAdapter
import ui.binding.ListScreenBinding

/**
 * What the group screens share: a list screen with a title over an adapter's rows.
 */

/** Inflates the list screen with [title] on its toolbar and [adapter]'s rows in its list. */
internal fun inflateListScreen(
    inflater: LayoutInflater, container: ViewGroup?, title: Int, adapter: ZenbefenListAdapter
): ListScreenBinding {
    val binding = ListScreenBinding.inflate(inflater, container, false)
    binding.toolbar.setTitle(title)
    binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
    binding.recyclerView.adapter = adapter
    return binding
}
