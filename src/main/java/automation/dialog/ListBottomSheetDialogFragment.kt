/*
 * Builds a bottom sheet whose only view is a RecyclerView filled by a subclass. onCreateView asks
 * the subclass for rows through buildItems, then lets bindAdapter attach listeners before the
 * adapter is set on the list. onViewCreated takes the dialog's BottomSheetBehavior and moves it to
 * the state given in the constructor, and onDestroyView drops that behavior again.
 */
package automation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet holding one list. Subclasses give the rows (buildItems) and their click
 * listeners (bindAdapter); [state] is the sheet's first BottomSheetBehavior state (3 expanded,
 * 6 half expanded).
 */
abstract class ListBottomSheetDialogFragment(val state: Int) : BottomSheetDialogFragment() {

    /**
     * Set only while the view exists. It is null outside that span, or when the dialog is not a
     * BottomSheetDialog, so subclasses must reach it with safe calls.
     */
    protected var bottomSheetBehavior: BottomSheetBehavior<*>? = null
        private set

    abstract fun buildItems(): Array<ListItem>

    open fun bindAdapter(adapter: ZenbefenListAdapter) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        val adapter = ZenbefenListAdapter()
        // The rows are set before bindAdapter runs, so a subclass binds listeners to an adapter
        // that already holds its items.
        adapter.setItems(buildItems())
        bindAdapter(adapter)
        recyclerView.adapter = adapter
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bottomSheetBehavior = (dialog as? BottomSheetDialog)?.behavior
        // Applied before the sheet first shows. With a state of 6 the sheet opens half expanded
        // instead of at its peek height.
        bottomSheetBehavior?.state = state
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // Cleared so the behavior of a dialog whose view is gone is not held past the view's
        // lifetime.
        bottomSheetBehavior = null
        super.onDestroyView()
    }
}
