/*
 * Sets a TitleIconToggleListItem's title, from the resource id unless it is -1, and its icon
 * buttons with their ids and initial selection. unbind removes the view's checked listener before
 * reuse.
 */
package app.list.holder

import app.ui.binding5.ListItemTitleIconToggleBinding
import app.listitem.ListItem.TitleIconToggleListItem

class TitleIconToggleHolder(val binding: ListItemTitleIconToggleBinding) :
    BaseItemViewHolder<TitleIconToggleListItem>(binding.root) {

    override fun unbind() {
        super.unbind()
        binding.root.onButtonCheckedListener = null
    }

    override fun bind(item: TitleIconToggleListItem) {
        binding.root.setTitleMode(item.titleMode)
        if (item.titleResId != -1) {
            binding.root.setTitle(item.titleResId)
        } else {
            binding.root.setTitle(item.title)
        }

        val itemIcons = item.itemIconIds
        val itemIds = item.itemIds

        // Icons and ids must both exist with equal length. Otherwise every button is removed.
        if (itemIcons != null && itemIds != null && itemIds.size == itemIcons.size) {
            binding.root.setButtons(itemIcons, itemIds, item.selection)
        } else {
            binding.root.clearButtons()
        }
    }
}
