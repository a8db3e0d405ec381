/*
 * Shows a nested list inside one row. The root view gets its own DetailListAdapter once, at
 * construction. Each bind replaces that adapter's items, or clears them when the item's list is
 * null or empty, so no rows from a previous item remain.
 */
package app.list.holder

import app.ui.binding5.RecyclerViewBinding
import app.list.details.DetailsAdapter as DetailListAdapter
import app.listitem.ListItem.DetailsListItem

class DetailListHolder(private val binding: RecyclerViewBinding) :
    BaseItemViewHolder<DetailsListItem>(binding.root) {

    init {
        binding.root.setAdapter(DetailListAdapter())
    }

    override fun bind(item: DetailsListItem) {
        val items = item.items
        val adapter = binding.root.adapter as DetailListAdapter

        if (items == null || items.isEmpty()) {
            adapter.clearItems()
        } else {
            adapter.setItems(items.toTypedArray())
        }
    }
}
