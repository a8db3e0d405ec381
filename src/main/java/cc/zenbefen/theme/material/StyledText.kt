package cc.zenbefen.theme.material

import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Styles a label with an icon-font glyph named by value (e.g. a device's icon) before its text,
 * in the theme colour of the index styledMode; a null or empty name takes the icon away.
 */
fun TextView.setStyledText(value: String?, styledMode: Int) {
    IconFontHelper.setStartIconByName(this, value, styledMode)
}

/** The icon-font glyph named alias before the text, in the theme colour of the index; null or empty takes it away. */
fun TextView.setIconFontAlias(alias: String?, colorIndex: Int) {
    IconFontHelper.setStartIconByName(this, alias, colorIndex)
}

/** The icon-font glyph of the string resource before the text, in the theme colour of the index. */
fun TextView.setIconFontDrawable(@StringRes iconResId: Int, colorIndex: Int) {
    IconFontHelper.setStartIconColored(this, iconResId, colorIndex)
}
