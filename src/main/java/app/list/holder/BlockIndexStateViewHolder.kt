package app.list.holder

import android.text.TextUtils
import android.view.View
import app.listitem.ListItem.BlockIndexStateListItem
import app.ui.binding5.ListItemBlockIndexStateBinding
import app.assets.IconLabelFormatter

class BlockIndexStateViewHolder(private val binding: ListItemBlockIndexStateBinding) : BaseItemViewHolder<BlockIndexStateListItem>(binding.root) {

    /**
     * Bind has three title cases: a resource id, an empty title that shows a placeholder in mode
     * 13, or plain text set with linkify options.
     */
    override fun bind(item: BlockIndexStateListItem) {
        var isEmptyTitle = false
        if (item.titleResId != View.NO_ID) {
            binding.root.titleMode = item.titleMode
            binding.root.title = item.titleResId
        } else if (TextUtils.isEmpty(item.title)) {
            // Title mode used for the placeholder when no title is set
            binding.root.titleMode = 13
            if (item.emptyTitleResId != View.NO_ID) {
                binding.root.title = item.emptyTitleResId
            } else {
                binding.root.title = ""
            }

            // The flag keeps the subtitle from showing under a placeholder title.
            isEmptyTitle = true
        } else {
            binding.root.titleMode = item.titleMode
            binding.root.setTitleText(item.title, item.isLinkify, item.isLinksClickable)
        }

        binding.root.isSelected = item.isCheckedState

        if (isEmptyTitle) {
            // The subtitle mode is left unchanged here because the subtitle is cleared anyway.
            binding.root.subtitle = null
        } else {
            binding.root.subtitleMode = item.subtitleMode
            if (item.subtitleResId != View.NO_ID) {
                binding.root.subtitle = item.subtitleResId
            } else {
                binding.root.setSubtitleText(item.subtitle, item.isLinkify, item.isLinksClickable)
            }
        }

        if (item.labelResId != View.NO_ID) {
            binding.root.label = item.labelResId
        } else {
            binding.root.label = item.label
        }

        binding.root.labelIconColor = item.labelIconColor
        if (item.labelIconResId != View.NO_ID) {
            binding.root.labelIcon = binding.root.resources.getString(item.labelIconResId)
        } else {
            // The raw label icon goes through IconLabelFormatter, but a resource icon string is
            // used exactly as stored.
            binding.root.labelIcon = IconLabelFormatter.decodeIfEncoded(item.labelIcon)
        }

        // The index and the state are set on every bind, so a recycled row never keeps the
        // previous item's values.
        binding.root.index = item.index

        binding.root.stateMode = item.stateMode
        if (item.stateResId != View.NO_ID) {
            binding.root.state = item.stateResId
        } else {
            binding.root.state = item.state
        }
    }

}
