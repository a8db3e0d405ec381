/*
 * Styles a Material Chip according to a numeric mode. Each mode sets the chip's text appearance,
 * text color, background and stroke colors and stroke width, and two mode pairs also set or clear
 * its icon. The constructor applies mode 10 at once, and setMode applies a style again only when
 * the mode changes. Text appearances come from ThemeAttrResolver as style resource ids, and colors
 * come from two different ThemeColors classes. Modes in the 20s use the alternate subtitle text
 * appearance, and modes in the 10s use the plain one.
 */
package cc.zenbefen.theme.list

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import androidx.core.widget.TextViewCompat
import com.google.android.material.chip.Chip
import app.resources5.DimenIds
import app.resources5.ThemeAttrs
import app.theme.ThemeColors

/**
 * Chip-level styling.
 */
class ChipStyler(private val chip: Chip) {
    /**
     * Starts at 10 to match the style the init block applies, so calling setMode(10) right after
     * construction does nothing.
     */
    private var mode = 10

    init {
        applyStyle(mode)
    }

    /**
     * Writes every styled property for the given mode directly to the chip. There is no else
     * branch, so an unlisted mode such as 16 leaves the chip unchanged, although setMode still
     * stores it. Only the 12/22 and 15/25 branches touch the chip icon, so moving from mode 15 to
     * mode 10 keeps the oval icon.
     */
    private fun applyStyle(mode: Int) {
        when (mode) {
            // Mode 10 is the base look: the plain subtitle appearance with the mode-10 text,
            // background and stroke colors.
            10 -> {
                TextViewCompat.setTextAppearance(
                    chip,
                    ThemeAttrResolver.resolveThemeAttr(
                        chip.context,
                        ThemeAttrs.subtitleTextAppearance
                    )
                )
                chip.setTextColor(
                    ThemeColors.resolveViewColor(
                        chip,
                        ThemeAttrs.chipMode10TextColor
                    )
                )
                // The class is written out by its full package name because the imported
                // ThemeColors is a different class; this one supplies the ColorStateLists for
                // background and stroke.
                chip.chipBackgroundColor =
                    cc.zenbefen.theme.material.ThemeColors.getColorStateList(chip, ThemeAttrs.chipMode10BackgroundColor)
                chip.chipStrokeColor =
                    cc.zenbefen.theme.material.ThemeColors.getColorStateList(chip, ThemeAttrs.chipMode10StrokeColor)
                chip.setChipStrokeWidthResource(DimenIds.chipStrokeWidth)
            }
            // Mode 20 differs from mode 10 only in text appearance; its colors and stroke width
            // are the mode-10 ones.
            20 -> {
                TextViewCompat.setTextAppearance(
                    chip,
                    ThemeAttrResolver.resolveThemeAttr(
                        chip.context,
                        ThemeAttrs.subtitleAltTextAppearance
                    )
                )
                chip.setTextColor(
                    ThemeColors.resolveViewColor(
                        chip,
                        ThemeAttrs.chipMode10TextColor
                    )
                )
                chip.chipBackgroundColor =
                    cc.zenbefen.theme.material.ThemeColors.getColorStateList(chip, ThemeAttrs.chipMode10BackgroundColor)
                chip.chipStrokeColor =
                    cc.zenbefen.theme.material.ThemeColors.getColorStateList(chip, ThemeAttrs.chipMode10StrokeColor)
                chip.setChipStrokeWidthResource(DimenIds.chipStrokeWidth)
            }
            // Modes 12 and 22 share the mode-12 colors and remove the chip icon.
            12, 22 -> {
                // Modes 2x use the alternate text appearance
                TextViewCompat.setTextAppearance(
                    chip,
                    ThemeAttrResolver.resolveThemeAttr(
                        chip.context,
                        if (mode == 12) ThemeAttrs.subtitleTextAppearance else ThemeAttrs.subtitleAltTextAppearance
                    )
                )
                chip.setTextColor(
                    ThemeColors.resolveViewColor(
                        chip,
                        ThemeAttrs.chipMode12TextColor
                    )
                )
                chip.chipBackgroundColor =
                    cc.zenbefen.theme.material.ThemeColors.getColorStateList(chip, ThemeAttrs.chipMode12BackgroundColor)
                chip.chipStrokeColor =
                    cc.zenbefen.theme.material.ThemeColors.getColorStateList(chip, ThemeAttrs.chipMode12StrokeColor)
                chip.setChipStrokeWidthResource(DimenIds.chipStrokeWidth)
                // Clearing the icon removes the oval set by an earlier 15 or 25 branch.
                chip.chipIcon = null
            }
            // Modes 15 and 25 take the mode-12 text, background and stroke colors and add an oval
            // icon.
            15, 25 -> {
                TextViewCompat.setTextAppearance(
                    chip,
                    ThemeAttrResolver.resolveThemeAttr(
                        chip.context,
                        if (mode == 15) ThemeAttrs.subtitleTextAppearance else ThemeAttrs.subtitleAltTextAppearance
                    )
                )
                chip.setTextColor(
                    ThemeColors.resolveViewColor(
                        chip,
                        ThemeAttrs.chipMode12TextColor
                    )
                )
                chip.chipBackgroundColor =
                    cc.zenbefen.theme.material.ThemeColors.getColorStateList(chip, ThemeAttrs.chipMode12BackgroundColor)
                chip.chipStrokeColor =
                    cc.zenbefen.theme.material.ThemeColors.getColorStateList(chip, ThemeAttrs.chipMode12StrokeColor)
                chip.setChipStrokeWidthResource(DimenIds.chipStrokeWidth)
                // A new oval drawable is created on each apply; its color comes only from
                // chipIconTint, and its size comes from the icon size resource.
                chip.chipIcon = ShapeDrawable(OvalShape())
                // Mode 15 tints the icon with its own attribute, while mode 25 reuses the mode-12
                // stroke color, so the dot matches the stroke.
                chip.chipIconTint =
                    cc.zenbefen.theme.material.ThemeColors.getColorStateList(
                        chip,
                        if (mode == 15) ThemeAttrs.chipMode15IconTint else ThemeAttrs.chipMode12StrokeColor
                    )
                chip.setChipIconSizeResource(DimenIds.chipIconSize)
            }
            // The 13/23, 14/24 and 11/21 branches each have their own text, background and stroke
            // colors, and the text appearance depends on whether the mode is the 1x value.
            13, 23 -> {
                TextViewCompat.setTextAppearance(
                    chip,
                    ThemeAttrResolver.resolveThemeAttr(
                        chip.context,
                        if (mode == 13) ThemeAttrs.subtitleTextAppearance else ThemeAttrs.subtitleAltTextAppearance
                    )
                )
                chip.setTextColor(
                    ThemeColors.resolveViewColor(
                        chip,
                        ThemeAttrs.chipMode13TextColor
                    )
                )
                chip.chipBackgroundColor =
                    cc.zenbefen.theme.material.ThemeColors.getColorStateList(chip, ThemeAttrs.chipMode13BackgroundColor)
                chip.chipStrokeColor =
                    cc.zenbefen.theme.material.ThemeColors.getColorStateList(chip, ThemeAttrs.chipMode13StrokeColor)
                chip.setChipStrokeWidthResource(DimenIds.chipStrokeWidth)
            }
            14, 24 -> {
                TextViewCompat.setTextAppearance(
                    chip,
                    ThemeAttrResolver.resolveThemeAttr(
                        chip.context,
                        if (mode == 14) ThemeAttrs.subtitleTextAppearance else ThemeAttrs.subtitleAltTextAppearance
                    )
                )
                chip.setTextColor(
                    ThemeColors.resolveViewColor(
                        chip,
                        ThemeAttrs.chipMode14TextColor
                    )
                )
                chip.chipBackgroundColor =
                    cc.zenbefen.theme.material.ThemeColors.getColorStateList(chip, ThemeAttrs.chipMode14BackgroundColor)
                chip.chipStrokeColor =
                    cc.zenbefen.theme.material.ThemeColors.getColorStateList(chip, ThemeAttrs.chipMode14StrokeColor)
                chip.setChipStrokeWidthResource(DimenIds.chipStrokeWidth)
            }
            11, 21 -> {
                TextViewCompat.setTextAppearance(
                    chip,
                    ThemeAttrResolver.resolveThemeAttr(
                        chip.context,
                        if (mode == 11) ThemeAttrs.subtitleTextAppearance else ThemeAttrs.subtitleAltTextAppearance
                    )
                )
                chip.setTextColor(
                    ThemeColors.resolveViewColor(
                        chip,
                        ThemeAttrs.chipMode11TextColor
                    )
                )
                chip.chipBackgroundColor =
                    cc.zenbefen.theme.material.ThemeColors.getColorStateList(chip, ThemeAttrs.chipMode11BackgroundColor)
                chip.chipStrokeColor =
                    cc.zenbefen.theme.material.ThemeColors.getColorStateList(chip, ThemeAttrs.chipMode11StrokeColor)
                chip.setChipStrokeWidthResource(DimenIds.chipStrokeWidth)
            }
        }
    }

    /**
     * For example, after construction setMode(15) stores 15 and applies the oval icon with the
     * mode-15 tint. A second setMode(15) returns at once and leaves the chip as it is.
     */
    fun setMode(mode: Int) {
        if (this.mode == mode) return
        this.mode = mode
        applyStyle(mode)
    }
}
