package app.zenbefen.slider

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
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
    MenuItem.OnActionExpandListener, SearchView.OnQueryTextListener {

    /**
     * The rows: the "none" row first when supported, then the items (all of them, or the ones a
     * search kept). Subclasses call [bindExtras] from onBindViewHolder to wire the row's click.
     */
    abstract class BaseAdapter<I, VH : RecyclerView.ViewHolder>(private val noneSupport: Boolean) :
        RecyclerView.Adapter<VH>() {

        private var allItems: Array<I>? = null
        private var shownItems: Array<I>? = null
        private var selection: I? = null
        internal var onItemClick: ((position: Int) -> Unit)? = null

        /** Position of the "none" row, -1 without one. */
        val nonePosition: Int
            get() = if (noneSupport) 0 else -1

        /** Position of the picked row among the shown rows, -1 when it isn't shown. */
        val selectedPosition: Int
            get() {
                val selected = selection ?: return nonePosition
                val index = shownItems?.indexOf(selected) ?: -1
                return if (index < 0) -1 else index + if (noneSupport) 1 else 0
            }

        fun setItems(items: Array<I>?) {
            allItems = items
            shownItems = items
            notifyDataSetChanged()
        }

        /** All the items, whatever a search shows. */
        fun getAllItems(): Array<I>? = allItems

        fun setSelection(item: I?) {
            selection = item
            notifyDataSetChanged()
        }

        /** Shows the items the query keeps; null from [filterItems] shows them all again. */
        fun applyFilter(query: String?) {
            shownItems = if (query.isNullOrEmpty()) allItems else filterItems(query) ?: allItems
            notifyDataSetChanged()
        }

        /** The items matching the query, or null for "no filter". */
        open fun filterItems(query: String): Array<I>? = null

        fun getItemAt(position: Int): I = shownItems!![position - if (noneSupport) 1 else 0]

        override fun getItemCount(): Int = (shownItems?.size ?: 0) + if (noneSupport) 1 else 0

        /** Wires the row's click. */
        fun bindExtras(holder: VH, position: Int) {
            holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition) }
        }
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
        adapter.setItems(items)
        adapter.setSelection(getSelection())
        adapter.onItemClick = { position -> onItemClicked(adapter, position) }
        this.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = adapter
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.recyclerView?.adapter = null
        binding = null
    }

    /** Title, a close button and the search field. */
    open fun setupToolbar(toolbar: ZenbefenMaterialToolbar) {
        toolbar.title = title
        toolbar.setNavigationClose()
        toolbar.setNavigationOnClickListener { close() }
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
