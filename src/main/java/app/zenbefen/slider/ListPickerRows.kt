package app.zenbefen.slider

import android.content.Context
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar

/**
 * The rows of both list pickers (the dialog and the screen): the "none" row first when supported,
 * then the items (all of them, or the ones a search kept), one of them selected.
 */
abstract class ListPickerRows<I, VH : RecyclerView.ViewHolder>(private val noneSupport: Boolean) :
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

    fun setSelection(item: I?) {
        selection = item
        notifyDataSetChanged()
    }

    /** Shows the items the query keeps; null from [matchingItems] shows them all again. */
    fun applyFilter(query: String?) {
        shownItems = if (query.isNullOrEmpty()) allItems else matchingItems(query) ?: allItems
        notifyDataSetChanged()
    }

    /** The items matching the query, or null for "no filter". */
    internal abstract fun matchingItems(query: String): Array<I>?

    /** All the items, whatever a search shows. */
    internal fun everyItem(): Array<I>? = allItems

    internal fun noneRowPosition(): Int = if (noneSupport) 0 else -1

    internal fun selectedRowPosition(): Int {
        val selected = selection ?: return noneRowPosition()
        val index = shownItems?.indexOf(selected) ?: -1
        return if (index < 0) -1 else index + if (noneSupport) 1 else 0
    }

    internal fun itemAtRow(position: Int): I = shownItems!![position - if (noneSupport) 1 else 0]

    override fun getItemCount(): Int = (shownItems?.size ?: 0) + if (noneSupport) 1 else 0

    internal fun wireClick(holder: VH) {
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition) }
    }

    /** Shows these rows in [list], holding [items] and [selection]; a row's click goes to [onClick]. */
    internal fun showIn(list: RecyclerView, context: Context, items: Array<I>, selection: I?, onClick: (Int) -> Unit) {
        setItems(items)
        setSelection(selection)
        onItemClick = onClick
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = this
    }
}

/** A list picker's search field: what is typed filters the rows, closing the field shows them all. */
interface ListPickerSearch : MenuItem.OnActionExpandListener, SearchView.OnQueryTextListener {

    /** The rows the search filters, while the view exists. */
    fun searchedRows(): ListPickerRows<*, *>?

    override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        searchedRows()?.applyFilter(null)
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        searchedRows()?.applyFilter(query)
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        searchedRows()?.applyFilter(newText)
        return true
    }
}

/** A list picker's toolbar: the title, a close button and the search field. */
internal fun ZenbefenMaterialToolbar.setUpListPicker(title: String, close: () -> Unit, search: ListPickerSearch) {
    this.title = title
    setNavigationClose()
    setNavigationOnClickListener { close() }
    val searchView = SearchView(context)
    searchView.setOnQueryTextListener(search)
    menu.add(android.R.string.search_go)
        .setIcon(android.R.drawable.ic_menu_search)
        .setActionView(searchView)
        .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        .setOnActionExpandListener(search)
}
