/*
 * Binds an upgrade row's title and start icon from an UpgradeActionListItem.
 */
package app.list.holder

import app.listitem.ListItem
import app.ui.binding5.UpgradeItemBinding

internal class UpgradeViewHolder(private val binding: UpgradeItemBinding)
    : BaseItemViewHolder<ListItem.UpgradeActionListItem>(binding.root) {

    override fun bind(item: ListItem.UpgradeActionListItem) {
        // Both branches apply titleMode; the resource id is used unless it is -1.
        if (item.titleResId != -1) {
            binding.root.setTitleMode(item.titleMode)
            binding.root.setTitle(item.titleResId)
        } else {
            binding.root.setTitleMode(item.titleMode)
            binding.root.setTitle(item.title)
        }

        binding.root.setStartIconColor(item.iconColor)
        // An icon resource id is resolved to its string; at -1 the raw icon string is used
        // instead.
        if (item.iconResId != -1) {
            binding.root.setStartIcon(binding.root.resources.getString(item.iconResId))
        } else {
            binding.root.setStartIcon(item.icon)
        }
    }

}
