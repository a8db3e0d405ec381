/*
 * Fills a block row that shows a title, subtitle, label, label icon, index and state from a
 * BlockIndexStateListItem, writing each field into the bound root view. For each of these text
 * slots a resource id other than View.NO_ID wins, and otherwise the item's raw value is used. When
 * there is no title id and the title is empty, the row shows a placeholder title and the subtitle
 * is cleared. Each bind call writes the title, subtitle, label, label icon, index and state, so a
 * recycled row keeps none of these from its previous item.
 */
package app.list.holder

import android.text.TextUtils
import android.view.View
import app.listitem.ListItem.BlockIndexStateListItem
import app.ui.binding5.ListItemBlockIndexStateBinding
import app.assets.IconLabelFormatter

class BlockIndexStateViewHolder(private val binding: ListItemBlockIndexStateBinding) : BaseItemViewHolder<BlockIndexStateListItem>(binding.root) {

    override fun bind(item: BlockIndexStateListItem) {
        // Set only on the placeholder path, so that the subtitle step below clears the subtitle
        // instead of showing one under a blank title.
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

        // The item's checked state is shown through the view's selected flag.
        binding.root.isSelected = item.isCheckedState

        if (isEmptyTitle) {
            binding.root.setSubtitle(null)
        } else {
            // Linkify settings apply to raw subtitle text only; a subtitle resource id goes
            // through setSubtitle without them.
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
        // The label icon is passed as a string: a resource id is resolved with getString, and a
        // raw value is first run through IconLabelFormatter.decodeIfEncoded.
        if (item.labelIconResId != View.NO_ID) {
            binding.root.setLabelIcon(binding.root.resources.getString(item.labelIconResId))
        } else {
            binding.root.setLabelIcon(IconLabelFormatter.decodeIfEncoded(item.labelIcon))
        }

        binding.root.setIndex(item.index)

        // The state mode is applied before the state text, whichever source that text comes from.
        binding.root.setStateMode(item.stateMode)
        if (item.stateResId != View.NO_ID) {
            binding.root.setState(item.stateResId)
        } else {
            binding.root.setState(item.state)
        }
    }

}
