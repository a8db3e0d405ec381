/*
 * Styles a subtitle TextView according to a numeric mode, setting its text appearance, its text
 * color and whether links in its text respond to taps. The constructor applies mode 10, and
 * setMode applies a style again only when the mode changes. Modes 11 and 22 install
 * LinkMovementMethod, and every apply removes it first so no other mode keeps handling link taps.
 * Modes 21 to 23 use the title text appearance; all other modes, including the fallback, use the
 * subtitle one.
 */
package cc.zenbefen.theme.list

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.resources5.ThemeAttrs
import app.theme.ThemeColors

class SubtitleStyler(private val subtitleView: TextView) {
    private var mode: Int = 10

    init {
        applyStyle(mode)
    }

    private fun applyStyle(mode: Int) {
        // Only a LinkMovementMethod is removed here; any other movement method stays. The link
        // modes set it again below, so switching from 11 to 12 ends with links turned off.
        if (subtitleView.movementMethod is LinkMovementMethod) subtitleView.movementMethod = null
        when (mode) {
            10 -> {
                TextViewCompat.setTextAppearance(
                    subtitleView,
                    ThemeAttrResolver.resolveThemeAttr(
                        subtitleView.context,
                        ThemeAttrs.subtitleTextAppearance
                    )
                )
                // Most modes take their color by index (0, 3, 4 or 6) from the ThemeColors written
                // out by its full package name. The imported ThemeColors is a different class and
                // is used only for mode 23.
                subtitleView.setTextColor(cc.zenbefen.theme.material.ThemeColors.resolveColorByIndex(subtitleView, 0))
                subtitleView.linksClickable = false
            }
            11 -> {
                TextViewCompat.setTextAppearance(
                    subtitleView,
                    ThemeAttrResolver.resolveThemeAttr(
                        subtitleView.context,
                        ThemeAttrs.subtitleTextAppearance
                    )
                )
                subtitleView.setTextColor(cc.zenbefen.theme.material.ThemeColors.resolveColorByIndex(subtitleView, 3))
                subtitleView.linksClickable = true
                // LinkMovementMethod is what passes taps on to the link spans in the text.
                subtitleView.movementMethod = LinkMovementMethod.getInstance()
            }
            12 -> {
                TextViewCompat.setTextAppearance(
                    subtitleView,
                    ThemeAttrResolver.resolveThemeAttr(
                        subtitleView.context,
                        ThemeAttrs.subtitleTextAppearance
                    )
                )
                subtitleView.setTextColor(cc.zenbefen.theme.material.ThemeColors.resolveColorByIndex(subtitleView, 4))
                subtitleView.linksClickable = false
            }
            13 -> {
                TextViewCompat.setTextAppearance(
                    subtitleView,
                    ThemeAttrResolver.resolveThemeAttr(
                        subtitleView.context,
                        ThemeAttrs.subtitleTextAppearance
                    )
                )
                subtitleView.setTextColor(cc.zenbefen.theme.material.ThemeColors.resolveColorByIndex(subtitleView, 6))
                subtitleView.linksClickable = false
            }
            // Mode 21 uses the mode-10 color with the title appearance. There is no case for 20,
            // so mode 20 falls to the else branch.
            21 -> {
                TextViewCompat.setTextAppearance(
                    subtitleView,
                    ThemeAttrResolver.resolveThemeAttr(
                        subtitleView.context,
                        ThemeAttrs.titleTextAppearance
                    )
                )
                subtitleView.setTextColor(cc.zenbefen.theme.material.ThemeColors.resolveColorByIndex(subtitleView, 0))
                subtitleView.linksClickable = false
            }
            22 -> {
                TextViewCompat.setTextAppearance(
                    subtitleView,
                    ThemeAttrResolver.resolveThemeAttr(
                        subtitleView.context,
                        ThemeAttrs.titleTextAppearance
                    )
                )
                subtitleView.setTextColor(cc.zenbefen.theme.material.ThemeColors.resolveColorByIndex(subtitleView, 3))
                subtitleView.linksClickable = true
                subtitleView.movementMethod = LinkMovementMethod.getInstance()
            }
            23 -> {
                TextViewCompat.setTextAppearance(
                    subtitleView,
                    ThemeAttrResolver.resolveThemeAttr(
                        subtitleView.context,
                        ThemeAttrs.titleTextAppearance
                    )
                )
                // Mode 23 is the only mode here that takes its color from a theme attribute.
                subtitleView.setTextColor(
                    ThemeColors.resolveViewColor(
                        subtitleView,
                        ThemeAttrs.subtitleMode23TextColor
                    )
                )
                subtitleView.linksClickable = false
            }
            else -> {
                TextViewCompat.setTextAppearance(
                    subtitleView,
                    ThemeAttrResolver.resolveThemeAttr(
                        subtitleView.context,
                        ThemeAttrs.subtitleTextAppearance
                    )
                )
                subtitleView.setTextColor(cc.zenbefen.theme.material.ThemeColors.resolveColorByIndex(subtitleView, 0))
                subtitleView.linksClickable = false
            }
        }
    }

    /**
     * Equal modes return early, so the link cleanup in applyStyle runs only when the mode actually
     * changes.
     */
    fun setMode(mode: Int) {
        if (this.mode == mode) return
        this.mode = mode
        applyStyle(mode)
    }
}
