/*
 * Binds a labelled row of text toggle buttons, whose labels come either from plain strings or from
 * string resources. unbind drops the button-checked listener, so a recycled row keeps none from
 * its last use.
 */
package app.list.holder

import app.listitem.ListItem
import app.ui.binding5.ListToggleItemBinding

class ToggleViewHolder(
    val binding: ListToggleItemBinding
) : BaseItemViewHolder<ListItem.ToggleListItem>(binding.root) {

    override fun unbind() {
        super.unbind()
        binding.root.onButtonCheckedListener = null
    }

    override fun bind(item: ListItem.ToggleListItem) {
        with(binding.root) {
            if (item.labelResId != -1) {
                setLabel(item.labelResId)
            } else {
                setLabel(item.label)
            }
            setSubtitleMode(item.subtitleMode)
            if (item.subtitleResId != -1) {
                setSubtitle(item.subtitleResId)
            } else {
                setSubtitle(item.subtitle)
            }
            val itemIds = item.itemIds
            val itemTexts = item.itemTexts
            // Plain strings win when they exist and match itemIds in size. Otherwise string
            // resource ids are tried under the same size check, and if neither fits the selection
            // is cleared. For example, 3 ids with 2 texts but 3 resource ids uses the resources.
            // itemSubtitles is passed as given in both cases.
            if (itemTexts != null && itemIds != null && itemIds.size == itemTexts.size) {
                setStringItems(itemTexts, itemIds, item.selection, item.itemSubtitles)
            } else {
                val itemTextsRes = item.itemTextIds
                if (itemTextsRes != null && itemIds != null && itemIds.size == itemTextsRes.size) {
                    setItems(itemTextsRes, itemIds, item.selection, item.itemSubtitles)
                } else {
                    clearSelection()
                }
            }
        }
    }
}
