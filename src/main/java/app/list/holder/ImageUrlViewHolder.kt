/*
 * Fills an image-url row's view from an ImageUrlListItem. It sets the title and image, then an end
 * icon chosen by whether a url exists, then a label and a label icon. Throughout, a resource id of
 * -1 means "no resource", and the code falls back to the item's plain value or to null.
 */
package app.list.holder

import app.assets.IconLabelFormatter
import app.listitem.ListItem
import app.ui.binding5.ListItemImageUrlBinding

internal class ImageUrlViewHolder(private val binding: ListItemImageUrlBinding)
    : BaseItemViewHolder<ListItem.ImageUrlListItem>(binding.root) {

    override fun bind(item: ListItem.ImageUrlListItem) {
        binding.root.setTitleAndImage(item.imageUrl, item.imageUrlTitleMode, item.emptyImageUrlResId, item.emptyImageUrlTitleMode)

        binding.root.setEndIconColor(item.endIconColor)
        // With no url the empty-state end icon is shown, checked on emptyEndIconResId.
        if (item.imageUrl.isNullOrEmpty()) {
            binding.root.setEndIcon(if (item.emptyEndIconResId != -1) {
                binding.root.context.getString(item.emptyEndIconResId)
            } else {
                null
            })
        } else {
            // With a url, endIconResId chooses the icon, and -1 clears it by passing null.
            binding.root.setEndIcon(if (item.endIconResId != -1) {
                binding.root.context.getString(item.endIconResId)
            } else {
                null
            })
        }

        // A label resource wins over the plain label string; -1 selects the string instead.
        if (item.labelResId != -1) {
            binding.root.setLabel(item.labelResId)
        } else {
            binding.root.setLabel(item.label)
        }

        binding.root.setLabelIconColor(item.labelIconColor)
        // Without an icon resource, the raw labelIcon string goes through
        // IconLabelFormatter.decodeIfEncoded before display.
        if (item.labelIconResId != -1) {
            binding.root.setLabelIcon(binding.root.resources.getString(item.labelIconResId))
        } else {
            binding.root.setLabelIcon(IconLabelFormatter.decodeIfEncoded(item.labelIcon))
        }
    }
}
