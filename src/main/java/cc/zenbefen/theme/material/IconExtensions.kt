package cc.zenbefen.theme.material

import android.widget.TextView
import androidx.annotation.StringRes
import cc.zenbefen.theme.utils.IconFontDrawable
import com.google.android.material.button.MaterialButton

/**
 * The button's icon: the icon-font glyph of the string resource, sized and tinted like the
 * button's icon.
 */
fun MaterialButton.setIcon(@StringRes iconText: Int) {
    icon = IconFontDrawable
        .newIconBuilder(context, ThemeTypefaces.getRegularTypeface(context), iconText, iconTint ?: textColors)
        .size(if (iconSize > 0) iconSize else textSize.toInt())
        .build()
}

/** An icon-font glyph (a string resource) before the text, in the theme colour of the index. */
fun TextView.setIcon(@StringRes iconResId: Int, colorIndex: Int) {
    IconFontHelper.setStartIconColored(this, iconResId, colorIndex)
}

/** An icon-font glyph (by name; null or empty: none) before the text, in the theme colour of the index. */
fun TextView.setIcon(icon: String?, colorIndex: Int) {
    IconFontHelper.setStartIconByName(this, icon, colorIndex)
}

/** Removes the icon before the text. */
fun TextView.clearIcon() {
    IconFontHelper.removeStartIcon(this)
}
