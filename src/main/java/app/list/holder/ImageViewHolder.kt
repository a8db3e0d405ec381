/*
 * Shows an ImageListItem's picture in one ImageView, choosing among four sources. With no url, it
 * uses an icon resource or an icon-font string. A one-character url is drawn as an icon-font
 * glyph, a valid icon spec is drawn as a named drawable, and any other url is loaded through Coil.
 * The Coil-free paths call dispose first, so a pending load from an earlier binding cannot
 * overwrite them.
 */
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

internal class ImageViewHolder(private val binding: IconItemBinding2)
    : BaseItemViewHolder<ListItem.ImageListItem>(binding.root) {

    init {
        binding.root.setCornersMode(4)
    }

    /**
     * Cancels any Coil request still targeting this ImageView, so a recycled row does not receive
     * the previous item's image.
     */
    override fun unbind() {
        super.unbind()

        with (binding.image) {
            this.dispose()
        }
    }

    override fun bind(item: ListItem.ImageListItem) {
        val imageView = binding.image
        // Without a url, iconResId (when not -1) takes precedence over the icon string; both are
        // centered at DimenIds.ICON_SIZE tinted with iconColor.
        if (item.imageUrl.isNullOrEmpty()) {
            binding.image.dispose()
            if (item.iconResId != -1) {
                imageView.scaleType = ImageView.ScaleType.CENTER
                IconFontHelper.setImageIcon(imageView, item.iconResId, item.iconColor, DimenIds.ICON_SIZE)
            } else if (!item.icon.isNullOrEmpty()) {
                imageView.scaleType = ImageView.ScaleType.CENTER
                IconFontHelper.setImageIconFont(imageView, item.icon!!, item.iconColor, DimenIds.ICON_SIZE)
            }
        } else {
            // A url of exactly one character is treated as an icon-font glyph rather than an
            // address.
            if (item.imageUrl!!.length == 1) {
                binding.image.dispose()
                imageView.scaleType = ImageView.ScaleType.CENTER
                IconFontHelper.setImageIconFont(imageView, item.imageUrl!!, item.iconColor, DimenIds.ICON_SIZE)
            } else {
                when {
                    // Check icon spec
                    ZenbefenIcons.IconSpec.isValid(item.imageUrl) -> {
                        binding.image.dispose()

                        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        IconFontHelper.setImageDrawableByName(imageView, item.imageUrl!!)
                    }
                    else -> {
                        // Anything else is handed to Coil's shared image loader with this
                        // ImageView as the target.
                        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        // Load image url
                        imageView.context.imageLoader.enqueue(
                            ImageRequest.Builder(imageView.context).data(item.imageUrl!!).target(imageView).build()
                        )
                    }
                }
            }
        }
    }

}
