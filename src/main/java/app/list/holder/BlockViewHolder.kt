/*
 * Fills a block list row from a BlockListItem by passing title, subtitle, label and three icons to
 * the root view. Throughout, a resource id of -1 means that no resource is given, so the literal
 * text or icon on the item is used instead, and a real id always wins over the literal value.
 */
package app.list.holder

import android.text.TextUtils
import app.listitem.ListItem
import app.ui.binding5.ListItemBlockBinding
import app.assets.IconLabelFormatter

class BlockViewHolder(
    private val binding: ListItemBlockBinding
) : BaseItemViewHolder<ListItem.BlockListItem>(binding.root) {

    override fun bind(item: ListItem.BlockListItem) {
        // Set when the item has neither a title resource nor title text; the row then shows a
        // placeholder title and no subtitle.
        var showPlaceholder = false
        if (item.titleResId != -1) {
            binding.root.setTitleMode(item.titleMode)
            binding.root.setTitle(item.titleResId)
        } else if (TextUtils.isEmpty(item.title)) {
            showPlaceholder = true
            // The placeholder title uses mode 13 instead of the item's title mode, and falls back
            // to the empty-title resource, or to an empty string when that id is also -1.
            binding.root.setTitleMode(13)
            if (item.emptyTitleResId != -1) {
                binding.root.setTitle(item.emptyTitleResId)
            } else {
                binding.root.setTitle("")
            }
        } else {
            binding.root.setTitleMode(item.titleMode)
            binding.root.setTitleText(item.title, item.isLinkify, item.isLinksClickable)
        }

        // In placeholder mode the subtitle is cleared and its mode is left as it was; otherwise
        // the subtitle mode is applied before the text is set.
        if (showPlaceholder) {
            binding.root.setSubtitle(null as String?)
        } else {
            binding.root.setSubtitleMode(item.subtitleMode)
            if (item.subtitleResId != -1) {
                binding.root.setSubtitle(item.subtitleResId)
            } else {
                binding.root.setSubtitleText(item.subtitle, item.isLinkify, item.isLinksClickable)
            }
        }

        if (item.labelResId != -1) {
            binding.root.setLabel(item.labelResId)
        } else {
            binding.root.setLabel(item.label)
        }

        binding.root.setLabelIconColor(item.labelIconColor)
        // The view takes icons as strings, so icon resource ids are resolved to strings here. The
        // literal label icon first goes through IconLabelFormatter.decodeIfEncoded, while start
        // and end icons are passed as they are.
        if (item.labelIconResId != -1) {
            binding.root.setLabelIcon(binding.root.resources.getString(item.labelIconResId))
        } else {
            binding.root.setLabelIcon(IconLabelFormatter.decodeIfEncoded(item.labelIcon))
        }

        binding.root.setStartIconColor(item.iconColor)
        if (item.iconResId != -1) {
            binding.root.setStartIcon(binding.root.resources.getString(item.iconResId))
        } else {
            binding.root.setStartIcon(item.icon)
        }

        binding.root.setEndIconColor(item.endIconColor)
        if (item.endIconResId != -1) {
            binding.root.setEndIcon(binding.root.resources.getString(item.endIconResId))
        } else {
            binding.root.setEndIcon(item.endIcon)
        }
    }

}
