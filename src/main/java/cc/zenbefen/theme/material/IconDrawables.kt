/*
 * Builds themed icon drawables and bitmaps from drawable resources and colour attributes of the
 * context's theme. Each colour is resolved through resolveColorOr, with white or dark grey as the
 * fallback. getDrawable chooses by variant between a tinted icon centred on an oval, a bare tinted
 * icon and a plain oval. The two bitmap methods stack tinted background and overlay resources in a
 * LayerDrawable and draw it into a new ARGB_8888 bitmap.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Build
import android.view.Gravity
import androidx.core.content.ContextCompat
import app.resources5.DrawableIds2
import app.resources5.ThemeAttrs
import app.theme.ThemeColors.resolveColorOr

internal object IconDrawables {
    fun getDrawable(
        context: Context,
        variant: Int,
        colorAttr: Int? = null,
        textColorAttr: Int? = null
    ): Drawable {
        // Variants 0 to 2 differ only in icon resource and default container colour. Each uses a
        // container of dpToPx(24) and an icon size of half that, and a passed colorAttr or
        // textColorAttr replaces the default attribute. Variant 3, like every other unlisted
        // value, falls to the plain oval.
        return when (variant) {
            0 -> createLayeredIcon(
                context,
                DrawableIds2.iconVariant0,
                colorAttr ?: ThemeAttrs.indexedColor5,
                dpToPx(24),
                dpToPx(24) / 2,
                textColorAttr ?: ThemeAttrs.iconTintColor
            )
            1 -> createLayeredIcon(
                context,
                DrawableIds2.iconVariant1,
                colorAttr ?: ThemeAttrs.iconVariant1Color,
                dpToPx(24),
                dpToPx(24) / 2,
                textColorAttr ?: ThemeAttrs.iconTintColor
            )
            2 -> createLayeredIcon(
                context,
                DrawableIds2.iconVariant2,
                colorAttr ?: ThemeAttrs.indexedColor1,
                dpToPx(24),
                dpToPx(24) / 2,
                textColorAttr ?: ThemeAttrs.iconTintColor
            )
            4 -> {
                val icon = ContextCompat.getDrawable(context, iconResForVariant(variant))
                icon?.setTint(resolveColorOr(context, textColorAttr ?: ThemeAttrs.iconTintColor, Color.WHITE))
                // The variable is named inset but sets both width and height, so the bare icon
                // gets bounds of half of dpToPx(24); with dpToPx(24) = 72 it is 36 by 36 px.
                val inset = dpToPx(24) / 2
                icon?.setBounds(0, 0, inset, inset)
                icon!!
            }
            else -> createOvalDrawable(context, colorAttr ?: ThemeAttrs.ovalColor, dpToPx(24))
        }
    }

    /**
     * The intrinsic width and height are both sizePx, which gives a square oval at its natural
     * size; the colour is a tint, dark grey when the attribute does not resolve.
     */
    private fun createOvalDrawable(context: Context, colorAttr: Int, sizePx: Int): Drawable {
        val shapeDrawable = ShapeDrawable()
        shapeDrawable.shape = OvalShape()
        shapeDrawable.setTint(resolveColorOr(context, colorAttr, Color.DKGRAY))
        shapeDrawable.intrinsicWidth = sizePx
        shapeDrawable.intrinsicHeight = sizePx
        return shapeDrawable
    }

    private fun createLayeredIcon(
        context: Context,
        iconRes: Int,
        containerAttr: Int,
        containerSizePx: Int,
        iconSizePx: Int,
        textColorAttr: Int
    ): Drawable {
        val icon = ContextCompat.getDrawable(context, iconRes)
        icon?.setTint(resolveColorOr(context, textColorAttr, Color.WHITE))
        val background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(resolveColorOr(context, containerAttr, Color.DKGRAY))
        }
        // Layers draw in array order, so the oval background lies under the icon.
        val layeredDrawable = LayerDrawable(arrayOf(background, icon))
        // From API 23 the background is fixed to the container size and the icon is centred at its
        // own intrinsic size, with no bounds set here. Older levels lack gravity and layer size,
        // so the icon is inset on every side and the whole drawable gets explicit bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layeredDrawable.setLayerGravity(0, Gravity.CENTER)
            layeredDrawable.setLayerGravity(1, Gravity.CENTER)
            layeredDrawable.setLayerSize(0, containerSizePx, containerSizePx)
        } else {
            // With a 72 px container and a 36 px icon, the inset is (72 - 36) / 2 = 18 px per
            // side; integer division drops an odd leftover pixel.
            val inset = (containerSizePx - iconSizePx) / 2
            layeredDrawable.setLayerInset(1, inset, inset, inset, inset)
            layeredDrawable.setBounds(0, 0, containerSizePx, containerSizePx)
        }
        return layeredDrawable
    }

    /**
     * Any variant other than 0, 1, 2 or 4, including 3, falls back to the variant 0 icon.
     */
    private fun iconResForVariant(variant: Int): Int {
        return when (variant) {
            0 -> DrawableIds2.iconVariant0
            1 -> DrawableIds2.iconVariant1
            2 -> DrawableIds2.iconVariant2
            4 -> DrawableIds2.iconVariant4
            else -> DrawableIds2.iconVariant0
        }
    }

    /**
     * Bounds follow the background resource's intrinsic size, or 0 by 0 when it does not load; an
     * enclosing LayerDrawable resizes it to its own bounds.
     */
    private fun createTintedIcon(context: Context, tintColor: Int): Drawable {
        val bg = ContextCompat.getDrawable(context, DrawableIds2.iconBackground)
        bg?.setTint(tintColor)
        val fg = ContextCompat.getDrawable(context, DrawableIds2.iconOverlay)
        fg?.setTint(resolveColorOr(context, ThemeAttrs.iconTintColor, Color.WHITE))
        return LayerDrawable(arrayOf(fg, bg)).apply {
            setBounds(0, 0, bg?.intrinsicWidth ?: 0, bg?.intrinsicHeight ?: 0)
        }
    }

    fun createIconBitmap(context: Context, tintColor: Int): Bitmap {
        val bg = ContextCompat.getDrawable(context, DrawableIds2.iconBackground)
        bg?.setTint(tintColor)
        val fg = ContextCompat.getDrawable(context, DrawableIds2.iconOverlay)
        fg?.setTint(resolveColorOr(context, ThemeAttrs.iconTintColor, Color.WHITE))
        // The 57 dp size is used only when the background resource fails to load.
        val w = bg?.intrinsicWidth ?: dpToPx(57)
        val h = bg?.intrinsicHeight ?: dpToPx(57)
        val layered = LayerDrawable(arrayOf(fg, bg))
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        layered.setBounds(0, 0, w, h)
        layered.draw(canvas)
        return bitmap
    }

    fun createCompositeBitmap(context: Context, tintColor: Int, variant: Int, textColor: Int): Bitmap {
        val fg = ContextCompat.getDrawable(context, iconResForVariant(variant))
        fg?.setTint(textColor)
        val bg = createTintedIcon(context, tintColor)
        val sizePx = dpToPx(57)
        val layered = LayerDrawable(arrayOf(bg, fg))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layered.setLayerGravity(1, Gravity.CENTER)
        } else {
            // With dpToPx(57) = 171 and dpToPx(18) = 54, the inset is (171 - 54) / 2 = 58 px per
            // side.
            val inset = (sizePx - dpToPx(18)) / 2
            layered.setLayerInset(1, inset, inset, inset, inset)
        }
        val bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        layered.setBounds(0, 0, sizePx, sizePx)
        layered.draw(canvas)
        return bitmap
    }
}
