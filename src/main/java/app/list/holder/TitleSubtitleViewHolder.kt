/*
 * Binds a title-and-subtitle row with an end icon. The title comes from a resource id if set;
 * empty text switches to a fixed mode and the empty-title resource; otherwise the text is used.
 * Subtitle and end icon follow the same -1 rule.
 */
package app.list.holder

import android.text.TextUtils
import app.listitem.ListItem
import app.ui.binding5.TitleSubtitleItemBinding

class TitleSubtitleViewHolder(private val binding: TitleSubtitleItemBinding) : BaseItemViewHolder<ListItem.TitleSubtitleListItem>(binding.root) {

    override fun bind(item: ListItem.TitleSubtitleListItem) {

        binding.root.setTitleMode(item.titleMode)
        if (item.titleResId != -1) {
            binding.root.setTitleMode(item.titleMode)
            binding.root.setTitle(item.titleResId)
        } else if (TextUtils.isEmpty(item.title)) {
            // title mode used when there is no title text
            binding.root.setTitleMode(13)
            // When the empty-title id is also -1, an empty string is set, so the previous row's
            // title is cleared.
            if (item.emptyTitleResId != -1) {
                binding.root.setTitle(item.emptyTitleResId)
            } else {
                binding.root.setTitle("")
            }
        } else {
            binding.root.setTitleMode(item.titleMode)
            binding.root.setTitle(item.title)
        }

        binding.root.setSubtitleMode(item.subtitleMode)
        if (item.subtitleResId != -1) binding.root.setSubtitle(item.subtitleResId)
        else binding.root.setSubtitle(item.subtitle)

        binding.root.setEndIconColor(item.endIconColor)
        // A resource id is resolved to its string with getString, so both branches call the string
        // setter.
        if (item.endIconResId == -1) binding.root.setEndIcon(item.endIcon)
        else binding.root.setEndIcon(binding.root.resources.getString(item.endIconResId))
    }

}
