/*
 * Fills a block row with title, subtitle, label, label icon, start icon and state from a
 * BlockStateListItem. Each slot prefers a resource id other than View.NO_ID and otherwise falls
 * back to the item's raw value. An empty title with no title id switches the row to a placeholder
 * title and clears the subtitle. The state mode can be overridden per item by blockState, and the
 * state text falls back to the item's general text.
 */
package app.list.holder

import android.text.TextUtils
import android.view.View
import app.listitem.ListItem.BlockStateListItem
import app.ui.binding5.ListItemBlockStateBinding
import app.assets.IconLabelFormatter

class BlockStateViewHolder(private val binding: ListItemBlockStateBinding) : BaseItemViewHolder<BlockStateListItem>(binding.root) {

    override fun bind(item: BlockStateListItem) {
        // Marks the placeholder path; the subtitle branch below reads it to clear the subtitle
        // instead of setting one.
        var isEmptyTitle = false
        if (item.titleResId != View.NO_ID) {
            binding.root.setTitleMode(item.titleMode)
            binding.root.setTitle(item.titleResId)
        } else if (TextUtils.isEmpty(item.title)) {
            // Title mode used for the placeholder when no title is set
            binding.root.setTitleMode(13)
            if (item.emptyTitleResId != View.NO_ID) {
                binding.root.setTitle(item.emptyTitleResId)
            } else {
                binding.root.setTitle("")
            }
            isEmptyTitle = true
        } else {
            binding.root.setTitleMode(item.titleMode)
            binding.root.setTitleText(item.title, item.isLinkify, item.isLinksClickable)
        }

        // The checked state is shown through the view's selected flag, the same way as in the
        // other block rows.
        binding.root.isSelected = item.isCheckedState

        if (isEmptyTitle) {
            binding.root.setSubtitle(null)
        } else {
            binding.root.setSubtitleMode(item.subtitleMode)
            if (item.subtitleResId != View.NO_ID) {
                binding.root.setSubtitle(item.subtitleResId)
            } else {
                binding.root.setSubtitleText(item.subtitle, item.isLinkify, item.isLinksClickable)
            }
        }

        if (item.labelResId != View.NO_ID) {
            binding.root.setLabel(item.labelResId)
        } else {
            binding.root.setLabel(item.label)
        }
        binding.root.setLabelIconColor(item.labelIconColor)
        // A label icon resource is resolved to a string with getString, and a raw label icon is
        // decoded by IconLabelFormatter.decodeIfEncoded when needed.
        if (item.labelIconResId != View.NO_ID) {
            binding.root.setLabelIcon(binding.root.resources.getString(item.labelIconResId))
        } else {
            binding.root.setLabelIcon(IconLabelFormatter.decodeIfEncoded(item.labelIcon))
        }

        // Unlike the label icon, a raw start icon is passed unchanged, with no decodeIfEncoded
        // step.
        binding.root.setStartIconColor(item.iconColor)
        if (item.iconResId != View.NO_ID) {
            binding.root.setStartIcon(binding.root.resources.getString(item.iconResId))
        } else {
            binding.root.setStartIcon(item.icon)
        }
        // -1 marks blockState as unset and falls back to stateMode; any other value, for example
        // 2, becomes the state mode directly.
        binding.root.setStateMode(if (item.blockState != -1) item.blockState else item.stateMode)
        if (item.stateResId != View.NO_ID) {
            binding.root.setState(item.stateResId)
        } else {
            // state takes priority, and item.text is shown only when state is null.
            binding.root.setState(item.state ?: item.text)
        }
    }
}
