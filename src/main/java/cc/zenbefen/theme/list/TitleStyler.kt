/*
 * Styles a title TextView according to a numeric mode, setting only its text appearance and text
 * color. The constructor applies mode 10, and setMode applies a style again only when the mode
 * changes. Every mode uses the title text appearance except 20, which uses the alternate one, and
 * any unlisted mode falls back to the mode-10 look.
 */
package cc.zenbefen.theme.list

import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.resources5.ThemeAttrs
import app.theme.ThemeColors

class TitleStyler(private val titleView: TextView) {
    private var mode = 10

    init {
        applyStyle(mode)
    }

    private fun applyStyle(mode: Int) {
        when (mode) {
            10 -> {
                TextViewCompat.setTextAppearance(
                    titleView,
                    ThemeAttrResolver.resolveThemeAttr(
                        titleView.context,
                        ThemeAttrs.titleTextAppearance
                    )
                )
                // Most colors come by index from the ThemeColors written out by its full package
                // name. The imported ThemeColors is a different class and resolves only mode 13's
                // attribute color.
                titleView.setTextColor(cc.zenbefen.theme.material.ThemeColors.resolveColorByIndex(titleView, 0))
            }
            // Modes 11, 12 and 14 differ from mode 10 only in color index: 1, 3 and 4.
            11 -> {
                TextViewCompat.setTextAppearance(
                    titleView,
                    ThemeAttrResolver.resolveThemeAttr(
                        titleView.context,
                        ThemeAttrs.titleTextAppearance
                    )
                )
                titleView.setTextColor(cc.zenbefen.theme.material.ThemeColors.resolveColorByIndex(titleView, 1))
            }
            12 -> {
                TextViewCompat.setTextAppearance(
                    titleView,
                    ThemeAttrResolver.resolveThemeAttr(
                        titleView.context,
                        ThemeAttrs.titleTextAppearance
                    )
                )
                titleView.setTextColor(cc.zenbefen.theme.material.ThemeColors.resolveColorByIndex(titleView, 3))
            }
            13 -> {
                TextViewCompat.setTextAppearance(
                    titleView,
                    ThemeAttrResolver.resolveThemeAttr(
                        titleView.context,
                        ThemeAttrs.titleTextAppearance
                    )
                )
                titleView.setTextColor(ThemeColors.resolveViewColor(titleView, ThemeAttrs.titleMode13TextColor))
            }
            14 -> {
                TextViewCompat.setTextAppearance(
                    titleView,
                    ThemeAttrResolver.resolveThemeAttr(
                        titleView.context,
                        ThemeAttrs.titleTextAppearance
                    )
                )
                titleView.setTextColor(cc.zenbefen.theme.material.ThemeColors.resolveColorByIndex(titleView, 4))
            }
            // Mode 20 keeps color index 0 and changes only the text appearance.
            20 -> {
                TextViewCompat.setTextAppearance(
                    titleView,
                    ThemeAttrResolver.resolveThemeAttr(
                        titleView.context,
                        ThemeAttrs.titleAltTextAppearance
                    )
                )
                titleView.setTextColor(cc.zenbefen.theme.material.ThemeColors.resolveColorByIndex(titleView, 0))
            }
            // Mode 30 sets the same appearance and color index 3 as mode 12.
            30 -> {
                TextViewCompat.setTextAppearance(
                    titleView,
                    ThemeAttrResolver.resolveThemeAttr(
                        titleView.context,
                        ThemeAttrs.titleTextAppearance
                    )
                )
                titleView.setTextColor(cc.zenbefen.theme.material.ThemeColors.resolveColorByIndex(titleView, 3))
            }
            else -> {
                // Unlisted modes, such as 15 or 21, give the same result as mode 10.
                TextViewCompat.setTextAppearance(
                    titleView,
                    ThemeAttrResolver.resolveThemeAttr(
                        titleView.context,
                        ThemeAttrs.titleTextAppearance
                    )
                )
                titleView.setTextColor(cc.zenbefen.theme.material.ThemeColors.resolveColorByIndex(titleView, 0))
            }
        }
    }

    /**
     * For example, setMode(12) on a new styler stores 12 and applies color index 3. Calling
     * setMode(12) again returns without touching the view.
     */
    fun setMode(mode: Int) {
        if (this.mode == mode) return
        this.mode = mode
        applyStyle(mode)
    }
}
