/*
 * Shows a MultiToggleListItem: a label and a subtitle, each taken from a resource id when it is
 * not -1 and otherwise from the plain value, plus buttons built from ids with either strings or
 * string resources. unbind removes the view's button-checked listener before reuse.
 */
package app.list.holder

import app.ui.binding5.ListItemMultiToggleBinding
import app.listitem.ListItem.MultiToggleListItem

class MultiToggleHolder(val binding: ListItemMultiToggleBinding) :
    BaseItemViewHolder<MultiToggleListItem>(binding.root) {

    override fun unbind() {
        super.unbind()
        binding.root.setOnButtonCheckedListener(null)
    }

    override fun bind(item: MultiToggleListItem) {
        if (item.labelResId != -1) {
            binding.root.setLabel(item.labelResId)
        } else {
            binding.root.setLabel(item.label)
        }

        binding.root.setSubtitleMode(item.subtitleMode)
        if (item.subtitleResId != -1) {
            binding.root.setSubtitle(item.subtitleResId)
        } else {
            binding.root.setSubtitle(item.subtitle)
        }

        // set items
        val itemIds = item.itemIds
        val itemTexts = item.itemTexts
        val itemTextIds = item.itemTextIds
        // Strings take priority over resource ids, and each list must match itemIds in size. If
        // neither matches, all buttons are removed and selectionIds is not applied.
        if (itemTexts != null && itemIds != null && itemIds.size == itemTexts.size) {
            binding.root.setStringItems(itemTexts, itemIds)
            binding.root.setSelection(item.selectionIds)
        } else if (itemTextIds != null && itemIds != null && itemIds.size == itemTextIds.size) {
            binding.root.setItems(itemTextIds, itemIds)
            binding.root.setSelection(item.selectionIds)
        } else {
            binding.root.clearItems()
        }
    }
}
