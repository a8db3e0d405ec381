/*
 * Binds an item with a picture and a row of coloured tag chips. The picture takes one of four
 * paths depending on imageUrl: empty draws a font icon from iconResId or icon, a single character
 * is drawn as a font icon, a string that ZenbefenIcons.IconSpec accepts becomes a named drawable,
 * and anything else is loaded with Coil. Each non-Coil path disposes any pending Coil request
 * first, and unbind does the same, so a late load cannot replace the picture of a recycled row.
 * Tag chips are rebuilt from scratch on every bind.
 */
package app.list.holder

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import androidx.core.widget.TextViewCompat
import cc.zenbefen.theme.list.ThemeAttrResolver
import cc.zenbefen.theme.material.ZenbefenMaterialChip
import cc.zenbefen.theme.material.IconFontHelper
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.utils.ZenbefenIcons
import app.ui.binding5.FlexItemBinding
import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils
import app.listitem.ListItem
import app.resources5.DimenIds
import app.resources5.ThemeAttrs
import app.util.DrawableColorUtils

class ImageTagsViewHolder(private val binding: FlexItemBinding) : BaseItemViewHolder<ListItem.ImageWithTagsListItem>(binding.root) {

    init {
        binding.root.setCornersMode(4)
    }

    override fun unbind() {
        super.unbind()
        CoilUtils.dispose(binding.image)
    }

    override fun bind(item: ListItem.ImageWithTagsListItem) {
        val icon = binding.image
        if (item.imageUrl.isNullOrEmpty()) {
            // This cancels any load and clears any image from an earlier bind before a font icon
            // is drawn.
            CoilUtils.dispose(binding.image)
            icon.setImageDrawable(null)
            // If iconResId is -1 and icon is empty, the view stays cleared and shows nothing.
            if (item.iconResId != -1) {
                icon.scaleType = ImageView.ScaleType.CENTER
                IconFontHelper.setImageIcon(
                    icon,
                    item.iconResId,
                    item.iconColor,
                    DimenIds.iconSize
                )
            } else if (!TextUtils.isEmpty(item.icon)) {
                icon.scaleType = ImageView.ScaleType.CENTER
                item.icon?.let {
                    IconFontHelper.setImageIconFont(
                        icon,
                        it,
                        item.iconColor,
                        DimenIds.iconSize
                    )
                }
            }
        } else if (item.imageUrl!!.length == 1) {
            // a single character is drawn as a font icon
            CoilUtils.dispose(icon)
            icon.scaleType = ImageView.ScaleType.CENTER
            IconFontHelper.setImageIconFont(icon, item.imageUrl!!, item.iconColor, DimenIds.iconSize)
        } else if (ZenbefenIcons.IconSpec.isValid(item.imageUrl!!)) {
            CoilUtils.dispose(icon)
            icon.scaleType = ImageView.ScaleType.FIT_CENTER
            IconFontHelper.setImageDrawableByName(icon, item.imageUrl!!)
        } else {
            // The request targets the view directly, so the loaded image replaces whatever the
            // view shows when it arrives; dispose in unbind or in a later bind cancels it.
            icon.scaleType = ImageView.ScaleType.FIT_CENTER
            Coil.imageLoader(icon.context)
                .enqueue(
                    ImageRequest.Builder(icon.context)
                        .data(item.imageUrl!!)
                        .target(icon)
                        .build()
                )
        }

        val tags = item.tags
        val flexLayout = binding.tagsLayout
        // Views are removed in both cases because the layout is reused; without this, chips from
        // earlier items would pile up.
        if (tags.isNullOrEmpty()) {
            flexLayout.removeAllViews()
            flexLayout.visibility = View.GONE
        } else {
            flexLayout.removeAllViews()
            flexLayout.visibility = View.VISIBLE
            for (tag in tags) {
                val chip =
                    ZenbefenMaterialChip(flexLayout.context)
                TextViewCompat.setTextAppearance(
                    chip,
                    ThemeAttrResolver
                        .resolveThemeAttr(
                            chip.context,
                            ThemeAttrs.chipTextAppearance
                        )
                )
                // With a tag colour, the text colour is derived from it. blendARGB with ratio 0.7
                // toward black keeps 30% of each channel, so a channel of 200 becomes 60. A very
                // light colour is instead moved 80% toward white. Without a colour the theme's
                // chip content colour is used.
                chip.setTextColor(
                    tag.color?.let {
                        ColorStateList.valueOf(
                            if (DrawableColorUtils.isVeryLightColor(it))
                                ColorUtils.blendARGB(
                                    it,
                                    Color.WHITE,
                                    0.8f
                                )
                            else
                                ColorUtils.blendARGB(
                                    it,
                                    Color.BLACK,
                                    0.7f
                                )
                        )

                    } ?: ThemeColors.getColorStateList(chip, ThemeAttrs.chipContentColor)
                )
                // The background is the tag colour itself, or the theme chip background when
                // tag.color is null.
                chip.chipBackgroundColor = tag.color?.let {
                    ColorStateList.valueOf(it)
                } ?: ThemeColors.getColorStateList(chip, ThemeAttrs.chipBackgroundColor)

                // The stroke comes from DrawableColorUtils.blendWithGray applied to the tag
                // colour; with no colour it falls back to the same theme attribute as the text.
                chip.chipStrokeColor = tag.color?.let {
                    ColorStateList.valueOf(DrawableColorUtils.blendWithGray(it))
                } ?: ThemeColors.getColorStateList(chip, ThemeAttrs.chipContentColor)

                chip.setChipStrokeWidthResource(DimenIds.chipStrokeWidth)

                chip.text = tag.name
                flexLayout.addView(chip)
            }
        }
    }

}
