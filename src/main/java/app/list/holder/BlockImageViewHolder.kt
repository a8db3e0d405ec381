/*
 * Binds a block-image list item onto its root layout, choosing for each text and icon slot between
 * a resource id and a literal value. A resource id of -1 is treated as absent, so the literal
 * value is used instead. The title is resolved first because its outcome decides whether the
 * subtitle is set at all. Label, label icon, start icon and image URL are then set independently
 * of the title.
 */
package app.list.holder

import android.text.TextUtils
import app.ui.binding5.ListItemBlockImageBinding
import app.assets.IconLabelFormatter
import app.listitem.ListItem

class BlockImageViewHolder(private val binding: ListItemBlockImageBinding)
    : BaseItemViewHolder<ListItem.BlockImageListItem>(binding.root) {

    /**
     * Example: with titleResId -1 and a title that is null or "", the fallback branch runs, so
     * titleIsEmpty becomes true and the subtitle is cleared below whatever subtitleResId holds.
     */
    override fun bind(item: ListItem.BlockImageListItem) {
        var titleIsEmpty = false
        if (item.titleResId != -1) {
            binding.root.setTitleMode(item.titleMode)
            binding.root.setTitle(item.titleResId)
        } else if (TextUtils.isEmpty(item.title)) {
            titleIsEmpty = true
            // title mode used for the empty-title fallback
            binding.root.setTitleMode(13)
            if (item.emptyTitleResId != -1) {
                binding.root.setTitle(item.emptyTitleResId)
            } else {
                binding.root.setTitle("")
            }
        } else {
            binding.root.setTitleMode(item.titleMode)
            binding.root.setTitleText(item.title!!, item.isLinkify, item.linksClickable)
        }
        if (titleIsEmpty) {
            binding.root.setSubtitle(null)
        } else {
            binding.root.setSubtitleMode(item.subtitleMode)
            if (item.subtitleResId != -1) {
                binding.root.setSubtitle(item.subtitleResId)
            } else {
                binding.root.setSubtitleText(item.subtitle, item.isLinkify, item.linksClickable)
            }
        }
        if (item.labelResId != -1) {
            binding.root.setLabel(item.labelResId)
        } else {
            binding.root.setLabel(item.label)
        }
        binding.root.setLabelIconColor(item.labelIconColor)
        if (item.labelIconResId != -1) {
            binding.root.setLabelIcon(binding.root.resources.getString(item.labelIconResId))
        } else {
            // The literal label icon goes through IconLabelFormatter.decodeIfEncoded, while the
            // literal start icon below is passed as is.
            binding.root.setLabelIcon(IconLabelFormatter.decodeIfEncoded(item.labelIcon))
        }
        binding.root.setStartIconColor(item.iconColor)
        if (item.iconResId != -1) {
            binding.root.setStartIcon(binding.root.resources.getString(item.iconResId))
        } else {
            binding.root.setStartIcon(item.icon)
        }
        binding.root.setImageUrl(item.imageUrl)
    }

}
