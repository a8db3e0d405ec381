package app.zenbefen.slider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ListToolbarBinding
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar

/**
 * A full-screen list to pick one item from, with an optional "none" row on top and a search field
 * in the toolbar. Subclasses give the items, the selection, the adapter drawing the rows and what
 * a pick tells; a pick closes the dialog.
 */
abstract class BaseListPickerDialogFragment<I, VH : RecyclerView.ViewHolder> : BaseDialogFragment(),
    MenuItem.OnActionExpandListener, SearchView.OnQueryTextListener {

    /**
     * The rows: the "none" row first when supported, then the items (all of them, or the ones a
     * search kept). A row's click is wired by [onBindItem].
     */
    abstract class BaseItemAdapter<I, VH : RecyclerView.ViewHolder>(private val noneSupport: Boolean) :
        RecyclerView.Adapter<VH>() {

        private var allItems: Array<I>? = null
        private var shownItems: Array<I>? = null
        private var selection: I? = null
        internal var onItemClick: ((position: Int) -> Unit)? = null

        fun setItems(items: Array<I>?) {
            allItems = items
            shownItems = items
            notifyDataSetChanged()
        }

        /** All the items, whatever a search shows. */
        fun getItems(): Array<I>? = allItems

        fun setSelection(item: I?) {
            selection = item
            notifyDataSetChanged()
        }

        /** Shows the items the query keeps; null from [filter] shows them all again. */
        fun applyFilter(query: String?) {
            shownItems = if (query.isNullOrEmpty()) allItems else filter(query) ?: allItems
            notifyDataSetChanged()
        }

        /** The items matching the query, or null for "no filter". */
        open fun filter(query: String): Array<I>? = null

        fun getNoneItemPosition(): Int = if (noneSupport) 0 else -1

        fun getItem(position: Int): I = shownItems!![position - if (noneSupport) 1 else 0]

        fun getSelectedPosition(): Int {
            val selected = selection ?: return getNoneItemPosition()
            val index = shownItems?.indexOf(selected) ?: -1
            return if (index < 0) -1 else index + if (noneSupport) 1 else 0
        }

        override fun getItemCount(): Int = (shownItems?.size ?: 0) + if (noneSupport) 1 else 0

        /** Wires the row's click; subclasses call it from onBindViewHolder. */
        fun onBindItem(holder: VH, position: Int) {
            holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition) }
        }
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

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ListToolbarBinding.inflate(inflater, container, false)
        this.binding = binding
        setupToolbar(binding.toolbar)

        val adapter = createAdapter(isNoneSupported())
        adapter.setItems(getItems())
        adapter.setSelection(getSelection())
        adapter.onItemClick = { position -> onItemClicked(adapter, position) }
        this.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = adapter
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
        toolbar.title = getTitle()
        toolbar.setNavigationClose()
        toolbar.setNavigationOnClickListener { dismiss() }
        val searchView = SearchView(toolbar.context)
        searchView.setOnQueryTextListener(this)
        toolbar.menu.add(android.R.string.search_go)
            .setIcon(android.R.drawable.ic_menu_search)
            .setActionView(searchView)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
            .setOnActionExpandListener(this)
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        adapter?.applyFilter(null)
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        adapter?.applyFilter(query)
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        adapter?.applyFilter(newText)
        return true
    }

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
