/*
 * Resolves colours from theme attributes in three ways: a random pick from a fixed palette of
 * attributes, a colour chosen by a small index, and a single-colour state list. A View extension
 * wraps the index lookup.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import app.resources5.ThemeAttrs
import app.theme.ThemeColors.resolveColorOr
import app.theme.ThemeColors.resolveViewColor
import java.util.Random

/**
 * Palette of 26 colour attributes from which randomColor draws.
 */
private val colorAttrs = intArrayOf(
    ThemeAttrs.paletteColor1,
    ThemeAttrs.paletteColor2,
    ThemeAttrs.paletteColor3,
    ThemeAttrs.paletteColor4,
    ThemeAttrs.paletteColor5,
    ThemeAttrs.paletteColor6,
    ThemeAttrs.paletteColor7,
    ThemeAttrs.paletteColor8,
    ThemeAttrs.paletteColor9,
    ThemeAttrs.paletteColor10,
    ThemeAttrs.paletteColor11,
    ThemeAttrs.paletteColor12,
    ThemeAttrs.paletteColor13,
    ThemeAttrs.paletteColor14,
    ThemeAttrs.paletteColor15,
    ThemeAttrs.paletteColor16,
    ThemeAttrs.paletteColor17,
    ThemeAttrs.paletteColor18,
    ThemeAttrs.paletteColor19,
    ThemeAttrs.paletteColor20,
    ThemeAttrs.paletteColor21,
    ThemeAttrs.paletteColor22,
    ThemeAttrs.paletteColor23,
    ThemeAttrs.paletteColor24,
    ThemeAttrs.paletteColor25,
    ThemeAttrs.paletteColor26
)

/**
 * Palette and indexed colours of the theme.
 */
object ThemeColors {

    @JvmStatic
    fun randomColor(context: Context, random: Random): Int {
        val fallback = Color.parseColor("#24C48E")
        // nextInt(26) yields 0 to 25, so every palette entry has an equal chance. The fixed colour
        // is passed to resolveColorOr as the fallback.
        return resolveColorOr(context, colorAttrs[random.nextInt(colorAttrs.size)], fallback)
    }

    @JvmStatic
    fun resolveColorByIndex(view: View, index: Int): Int {
        // Index 7 maps to the icon tint attribute, not an indexed colour. Negative indices and any
        // above 7 use the default indexed colour.
        return when (index) {
            0 -> resolveViewColor(view, ThemeAttrs.indexedColor0)
            1 -> resolveViewColor(view, ThemeAttrs.indexedColor1)
            2 -> resolveViewColor(view, ThemeAttrs.indexedColor2)
            3 -> resolveViewColor(view, ThemeAttrs.indexedColor3)
            4 -> resolveViewColor(view, ThemeAttrs.indexedColor4)
            5 -> resolveViewColor(view, ThemeAttrs.indexedColor5)
            6 -> resolveViewColor(view, ThemeAttrs.indexedColor6)
            7 -> resolveViewColor(view, ThemeAttrs.iconTintColor)
            else -> resolveViewColor(view, ThemeAttrs.indexedColorDefault)
        }
    }

    @JvmStatic
    fun getColorStateList(view: View, attrId: Int): ColorStateList {
        // The state list holds one colour for every state, so pressed, disabled and other states
        // look the same.
        return ColorStateList.valueOf(resolveViewColor(view, attrId))
    }
}

/** The theme's colour of this colour index (see ThemeColors.resolveColorByIndex), as this view's theme gives it. */
fun View.resolveColor(index: Int): Int = ThemeColors.resolveColorByIndex(this, index)
