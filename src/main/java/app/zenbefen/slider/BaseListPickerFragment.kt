package app.zenbefen.slider

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ListToolbarBinding
import cc.zenbefen.core.activity.SidePanelActivity
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar

/**
 * A list to pick one item from, shown as a screen (the side panel of an activity): an optional
 * "none" row on top, a search field in the toolbar, the picked row marked. Subclasses give the
 * items, the selection, the adapter drawing the rows and what a pick tells; a pick closes the
 * picker.
 */
abstract class BaseListPickerFragment<I : Parcelable, VH : RecyclerView.ViewHolder> : Fragment(),
    ListPickerSearch {

    /**
     * The rows: the "none" row first when supported, then the items (all of them, or the ones a
     * search kept). Subclasses call [bindExtras] from onBindViewHolder to wire the row's click.
     */
    abstract class BaseAdapter<I, VH : RecyclerView.ViewHolder>(noneSupport: Boolean) :
        ListPickerRows<I, VH>(noneSupport) {

        /** Position of the "none" row, -1 without one. */
        val nonePosition: Int
            get() = noneRowPosition()

        /** Position of the picked row among the shown rows, -1 when it isn't shown. */
        val selectedPosition: Int
            get() = selectedRowPosition()

        /** All the items, whatever a search shows. */
        fun getAllItems(): Array<I>? = everyItem()

        /** The items matching the query, or null for "no filter". */
        open fun filterItems(query: String): Array<I>? = null

        final override fun matchingItems(query: String): Array<I>? = filterItems(query)

        fun getItemAt(position: Int): I = itemAtRow(position)

        /** Wires the row's click. */
        fun bindExtras(holder: VH, position: Int) = wireClick(holder)
    }

    private var binding: ListToolbarBinding? = null
    private var adapter: BaseAdapter<I, VH>? = null

    val viewBinding: ListToolbarBinding
        get() = binding!!

    abstract fun createAdapter(noneSupport: Boolean): BaseAdapter<I, VH>

    abstract val title: String

    abstract fun hasNoneOption(): Boolean

    abstract val items: Array<I>

    abstract fun getSelection(): I?

    /** Tells the pick: the item's index among all the items and the item, or -1 and null for "none". */
    abstract fun onSelectionChanged(position: Int, item: I?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ListToolbarBinding.inflate(inflater, container, false)
        this.binding = binding
        setupToolbar(binding.toolbar)

        val adapter = createAdapter(hasNoneOption())
        this.adapter = adapter
        adapter.showIn(binding.recyclerView, inflater.context, items, getSelection()) { position -> onItemClicked(adapter, position) }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.recyclerView?.adapter = null
        binding = null
    }

    /** Title, a close button and the search field. */
    open fun setupToolbar(toolbar: ZenbefenMaterialToolbar) {
        toolbar.setUpListPicker(title, { close() }, this)
    }

    override fun searchedRows(): ListPickerRows<*, *>? = adapter

    /** Closes the picker: its side panel, or its back-stack entry, else the fragment alone. */
    fun close() {
        val activity = activity
        if (activity is SidePanelActivity && id == activity.sidePanelContainerId) {
            activity.closeSidePanel()
        } else if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else if (!parentFragmentManager.isStateSaved) {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    private fun onItemClicked(adapter: BaseAdapter<I, VH>, position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        if (position == adapter.nonePosition) {
            adapter.setSelection(null)
            onSelectionChanged(-1, null)
        } else {
            val item = adapter.getItemAt(position)
            adapter.setSelection(item)
            onSelectionChanged(adapter.getAllItems()?.indexOf(item) ?: -1, item)
        }
        close()
    }
}
