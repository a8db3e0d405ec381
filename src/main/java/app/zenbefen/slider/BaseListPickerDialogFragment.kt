package app.zenbefen.slider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ListToolbarBinding
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar

/**
 * A full-screen list to pick one item from, with an optional "none" row on top and a search field
 * in the toolbar. Subclasses give the items, the selection, the adapter drawing the rows and what
 * a pick tells; a pick closes the dialog.
 */
abstract class BaseListPickerDialogFragment<I, VH : RecyclerView.ViewHolder> : BaseDialogFragment(),
    ListPickerSearch {

    /**
     * The rows: the "none" row first when supported, then the items (all of them, or the ones a
     * search kept). A row's click is wired by [onBindItem].
     */
    abstract class BaseItemAdapter<I, VH : RecyclerView.ViewHolder>(noneSupport: Boolean) :
        ListPickerRows<I, VH>(noneSupport) {

        /** All the items, whatever a search shows. */
        fun getItems(): Array<I>? = everyItem()

        /** The items matching the query, or null for "no filter". */
        open fun filter(query: String): Array<I>? = null

        final override fun matchingItems(query: String): Array<I>? = filter(query)

        fun getNoneItemPosition(): Int = noneRowPosition()

        fun getItem(position: Int): I = itemAtRow(position)

        fun getSelectedPosition(): Int = selectedRowPosition()

        /** Wires the row's click; subclasses call it from onBindViewHolder. */
        fun onBindItem(holder: VH, position: Int) = wireClick(holder)
    }

    private var binding: ListToolbarBinding? = null
    private var adapter: BaseItemAdapter<I, VH>? = null

    abstract fun createAdapter(noneSupported: Boolean): BaseItemAdapter<I, VH>

    abstract fun getTitle(): String

    abstract fun isNoneSupported(): Boolean

    abstract fun getItems(): Array<I>

    abstract fun getSelection(): I?

    /** Tells the pick: the item's index among all the items and the item, or -1 and null for "none". */
    abstract fun notifySelectionChanged(position: Int, item: I?)

    fun getBinding(): ListToolbarBinding = binding!!

    /** The adapter drawing the rows, while the view exists. */
    fun getItemAdapter(): BaseItemAdapter<I, VH>? = adapter

    /** Decorations or other settings of the list, after its layout manager and adapter are set. */
    open fun setupRecyclerView(recyclerView: RecyclerView) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.zenbefen.android.R.style.Theme_Zenbefen_SliderDialog)
    }

    /** The sample tiles and cards of the mode pickers are drawn with the dashboard's theme, as on a dashboard. */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(android.view.ContextThemeWrapper(inflater.context, com.zenbefen.android.R.style.ThemeOverlay_Zenbefen_Dashboard))
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ListToolbarBinding.inflate(inflater, container, false)
        this.binding = binding
        setupToolbar(binding.toolbar)

        val adapter = createAdapter(isNoneSupported())
        this.adapter = adapter
        adapter.showIn(binding.recyclerView, inflater.context, getItems(), getSelection()) { position -> onItemClicked(adapter, position) }
        setupRecyclerView(binding.recyclerView)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.recyclerView?.adapter = null
        binding = null
    }

    /** Title, a close button and the search field. */
    open fun setupToolbar(toolbar: ZenbefenMaterialToolbar) {
        toolbar.setUpListPicker(getTitle(), { dismiss() }, this)
    }

    override fun searchedRows(): ListPickerRows<*, *>? = adapter

    private fun onItemClicked(adapter: BaseItemAdapter<I, VH>, position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        if (position == adapter.getNoneItemPosition()) {
            notifySelectionChanged(-1, null)
        } else {
            val item = adapter.getItem(position)
            notifySelectionChanged(adapter.getItems()?.indexOf(item) ?: -1, item)
        }
        dismiss()
    }
}
