/*
 * Gives the title and the subtitle their mode, then their text from a resource id unless it is -1,
 * in which case the plain value is used. The item's icon is passed to the view as is, with no
 * resource lookup.
 */
package app.list.holder

import app.ui.binding5.TitleSubtitleIconItemBinding
import app.listitem.ListItem.TitleSubtitleIconListItem

class TitleSubtitleIconHolder(private val binding: TitleSubtitleIconItemBinding) :
    BaseItemViewHolder<TitleSubtitleIconListItem>(binding.root) {

    override fun bind(item: TitleSubtitleIconListItem) {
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

        binding.root.setIcon(item.icon)
    }
}
