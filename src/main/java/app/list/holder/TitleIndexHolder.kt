/*
 * Sets the title mode and text, the index, and the end icon with its color. A resource id of -1
 * means the item's plain value is used instead, and an icon resource is read as a string first.
 */
package app.list.holder

import app.ui.binding5.ListItemTitleIndexBinding
import app.listitem.ListItem.TitleIndexListItem

class TitleIndexHolder(private val binding: ListItemTitleIndexBinding) :
    BaseItemViewHolder<TitleIndexListItem>(binding.root) {

    override fun bind(item: TitleIndexListItem) {
        binding.root.setTitleMode(item.titleMode)
        if (item.titleResId != -1) {
            binding.root.setTitle(item.titleResId)
        } else {
            binding.root.setTitle(item.title)
        }

        binding.root.setIndex(item.index)

        binding.root.setEndIconColor(item.endIconColor)

        if (item.endIconResId != -1) {
            binding.root.setEndIcon(binding.root.resources.getString(item.endIconResId))
        } else {
            binding.root.setEndIcon(item.endIcon)
        }
    }
}
