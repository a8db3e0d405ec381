/*
 * Binds a labelled row of icon toggle buttons, taking the label and subtitle either from a
 * resource id or from plain text. unbind removes the button-checked listener, so a recycled row
 * keeps none from its previous item.
 */
package app.list.holder

import app.listitem.ListItem
import app.ui.binding5.IconToggleBinding

class IconToggleViewHolder(
    val binding: IconToggleBinding
) : BaseItemViewHolder<ListItem.IconToggleListItem>(binding.root) {

    override fun unbind() {
        super.unbind()
        binding.root.onButtonCheckedListener = null
    }

    override fun bind(item: ListItem.IconToggleListItem) {
        with(binding.root) {
            if (item.labelResId != -1) {
                setLabel(item.labelResId)
            } else {
                setLabel(item.label)
            }
            setSubtitleMode(item.subtitleMode)
            if (item.subtitleResId != -1) {
                setSubtitle(item.subtitleResId)
            } else {
                setSubtitle(item.subtitle)
            }
            val itemIcons = item.itemIconIds
            val itemIds = item.itemIds
            // Items are set only when both lists exist and have equal sizes, so icons and ids pair
            // by index. For example, 3 icons with 2 ids, or a null list, clears the selection
            // instead.
            if (itemIcons != null && itemIds != null && itemIcons.size == itemIds.size) {
                setItems(itemIcons, itemIds, item.selection)
            } else {
                clearSelection()
            }
        }
    }
}
