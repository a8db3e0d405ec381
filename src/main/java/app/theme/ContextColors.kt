package app.theme

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * The color of a theme attribute as the context's theme gives it, or [defaultColor] when the
 * theme doesn't set the attribute (see [ThemeColors.resolveColorOr]).
 */
@ColorInt
fun Context.resolveColorOr(@AttrRes themeAttributeId: Int, @ColorInt defaultColor: Int): Int =
    ThemeColors.resolveColorOr(this, themeAttributeId, defaultColor)
