/*
 * Gives the title and the subtitle their mode, then their text from a resource id if it is not -1,
 * or else from the plain value. The item's color is applied last.
 */
package app.list.holder

import app.ui.binding5.TitleSubtitleColorItemBinding
import app.listitem.ListItem.TitleSubtitleColorListItem

class TitleSubtitleColorHolder(private val binding: TitleSubtitleColorItemBinding) :
    BaseItemViewHolder<TitleSubtitleColorListItem>(binding.root) {

    override fun bind(item: TitleSubtitleColorListItem) {
        binding.root.setTitleMode(item.titleMode)
        if (item.titleResId != -1) {
            binding.root.setTitle(item.titleResId)
        } else {
            binding.root.setTitle(item.title)
        }

        binding.root.setSubtitleMode(item.subtitleMode)
        if (item.subtitleResId != -1) {
            binding.root.setSubtitle(item.subtitleResId)
        } else {
            binding.root.setSubtitle(item.subtitle)
        }

        binding.root.setColor(item.color)
    }
}
