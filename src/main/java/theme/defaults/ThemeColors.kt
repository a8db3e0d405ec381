/*
 * Holds the built-in fallback colors used when a theme attribute cannot supply one.
 */
package theme.defaults

import android.graphics.Color

object ThemeColors {

    /**
     * A six-digit string parses with full alpha, giving an opaque color.
     */
    private val BRAND_COLOR = Color.parseColor("#24C48E")   // Custom green for main color.
    /**
     * Accent and brand are currently the same value.
     */
    private val ACCENT_COLOR = BRAND_COLOR

    val accentColor: Int
        get() = ACCENT_COLOR

    val brandColor: Int
        get() = BRAND_COLOR

}
