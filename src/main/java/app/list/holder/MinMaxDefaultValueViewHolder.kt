/*
 * Binds a row by passing the item's value and its format's decimal formatter to the root view; no
 * listeners are set.
 */
package app.list.holder

import app.listitem.ListItem.MinMaxDefaultValueItem
import app.ui.binding5.ListItemMinMaxDefaultValueBinding

class MinMaxDefaultValueViewHolder(val binding: ListItemMinMaxDefaultValueBinding) :
    BaseItemViewHolder<MinMaxDefaultValueItem>(binding.root) {

    override fun bind(item: MinMaxDefaultValueItem) {
        binding.root.bindValues(item.value, item.format.decimalFormat)
    }
}
