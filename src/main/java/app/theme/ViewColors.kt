package app.theme

import android.view.View
import androidx.annotation.AttrRes

/**
 * The color of a theme attribute as the view's theme gives it (see [ThemeColors.resolveViewColor]).
 */
fun View.resolveViewColor(@AttrRes themeAttributeId: Int): Int = ThemeColors.resolveViewColor(this, themeAttributeId)
