package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.list.ZenbefenListAdapter
import ui.binding.ListScreenBinding

/**
 * What the group screens share: a list screen with a title over an adapter's rows, and a group
 * name field.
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

/**
 * Shows [name] in this field and keeps it up to date with what is typed (trimmed if [trim]); the
 * keyboard's done action hands a name that is not blank to [onDone].
 */
internal fun EditText.bindGroupName(name: MutableLiveData<String>, trim: Boolean, onDone: (String) -> Unit) {
    setText(name.value)
    doAfterTextChanged { name.value = if (trim) it?.toString()?.trim() else it?.toString() }
    imeOptions = EditorInfo.IME_ACTION_DONE
    setOnEditorActionListener { _, actionId, _ ->
        val value = name.value
        if (actionId == EditorInfo.IME_ACTION_DONE && !value.isNullOrBlank()) {
            onDone(value)
            true
        } else {
            false
        }
    }
}
