package app.list.holder

import android.widget.ImageView
import coil.dispose
import coil.imageLoader
import coil.request.ImageRequest
import app.listitem.ListItem
import app.resources5.DimenIds
import app.ui.binding5.IconItemBinding2
import cc.zenbefen.theme.material.IconFontHelper
import cc.zenbefen.theme.utils.ZenbefenIcons

/**
 * Holder showing an icon or a loaded image, with rounded corners set once at creation.
 */
internal class ImageViewHolder(private val binding: IconItemBinding2)
    : BaseItemViewHolder<ListItem.ImageListItem>(binding.root) {

    init {
        binding.root.setCornersMode(4)
    }

    override fun unbind() {
        super.unbind()

        with (binding.image) {
            // Clearing on unbind stops a pending load from landing in a view reused for another
            // row.
            this.dispose()
        }
    }

    override fun bind(item: ListItem.ImageListItem) {
        val b = binding.image
        // With no url, an icon resource wins over icon text; with neither, the view is left
        // cleared.
        if (item.imageUrl.isNullOrEmpty()) {
            binding.image.dispose()
            if (item.iconResId != -1) {
                b.scaleType = ImageView.ScaleType.CENTER
                IconFontHelper.setImageIcon(b, item.iconResId, item.iconColor, DimenIds.ICON_SIZE)
            } else if (!item.icon.isNullOrEmpty()) {
                b.scaleType = ImageView.ScaleType.CENTER
                IconFontHelper.setImageIconFont(b, item.icon!!, item.iconColor, DimenIds.ICON_SIZE)
            }
        } else {
            // A one-character url is treated as an icon-font glyph rather than a url.
            if (item.imageUrl!!.length == 1) {
                binding.image.dispose()
                b.scaleType = ImageView.ScaleType.CENTER
                IconFontHelper.setImageIconFont(b, item.imageUrl!!, item.iconColor, DimenIds.ICON_SIZE)
            } else {
                when {
                    // Check icon spec
                    ZenbefenIcons.IconSpec.isValid(item.imageUrl) -> {
                        // Cleared first so a pending load cannot overwrite the icon drawn from the
                        // spec.
                        binding.image.dispose()

                        b.scaleType = ImageView.ScaleType.FIT_CENTER
                        IconFontHelper.setImageDrawableByName(b, item.imageUrl!!)
                    }
                    else -> {
                        // Any other string is loaded as an image url into the view.
                        b.scaleType = ImageView.ScaleType.FIT_CENTER
                        // Load image url
                        b.context.imageLoader.enqueue(
                            ImageRequest.Builder(b.context).data(item.imageUrl!!).target(b).build()
                        )
                    }
                }
            }
        }
    }

}
