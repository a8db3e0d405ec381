/*
 * Applies a TitleStateEndIconListItem: for the title, the state and the end icon, each one's mode
 * or color is set before its content. Content comes from a resource id when that id is not -1,
 * otherwise from the item's plain value. The end-icon resource is resolved to a string through the
 * view's resources.
 */
package app.list.holder

import app.ui.binding5.TitleStateEndIconItemBinding
import app.listitem.ListItem.TitleStateEndIconListItem

class TitleStateEndIconHolder(private val binding: TitleStateEndIconItemBinding) :
    BaseItemViewHolder<TitleStateEndIconListItem>(binding.root) {

    override fun bind(item: TitleStateEndIconListItem) {
        binding.root.setTitleMode(item.titleMode)
        if (item.titleResId != -1) {
            binding.root.setTitle(item.titleResId)
        } else {
            binding.root.setTitle(item.title)
        }

        binding.root.setStateMode(item.stateMode)
        if (item.stateResId != -1) {
            binding.root.setState(item.stateResId)
        } else {
            binding.root.setState(item.state)
        }

        binding.root.setEndIconColor(item.endIconColor)

        if (item.endIconResId != -1) {
            binding.root.setEndIcon(binding.root.resources.getString(item.endIconResId))
        } else {
            binding.root.setEndIcon(item.endIcon)
        }
    }
}
