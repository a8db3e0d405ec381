/*
 * Colors an EnhancedGauge from the theme. It builds a two-stop gradient from the secondary
 * (attention) color to the primary color. It also sets the trend color from the tertiary attribute
 * and the suffix, indicator and value to the attention color.
 */
package theme.defaults

import android.content.Context
import app.ids.ColorRes
import com.zenbefen.android.model.core.widget.displays.ColorRamp
import com.zenbefen.android.model.core.widget.displays.EnhancedGauge
import app.theme.ThemeColors as ThemeAttrColors

class EnhancedGaugeStyler : WidgetStyler<EnhancedGauge> {

    override fun applyStyle(widget: EnhancedGauge, context: Context) {
        val primaryColor = ThemeAttrColors.resolveColorOr(context, ColorRes.primary, ThemeColors.brandColor)
        val attentionColor = ThemeAttrColors.resolveColorOr(context, ColorRes.secondary, ThemeColors.accentColor)

        // toHexString writes the ARGB int without a '#' and drops leading zeros. For example,
        // opaque white 0xFFFFFFFF gives "ffffffff", while a color with zero alpha gives fewer than
        // eight digits.
        val colors: Array<String> = arrayOf(
            Integer.toHexString(attentionColor),
            Integer.toHexString(primaryColor)
        )
        // Stops pair with colors by index: attention at 0, primary at 1.
        val rampValues = floatArrayOf(0f, 1f)
        widget.gradientColorRamp = ColorRamp(colors, rampValues, ColorRamp.RampMode.SOLID)

        widget.trendColor.set(ThemeAttrColors.resolveColorOr(context, ColorRes.tertiary, ThemeColors.accentColor))
        widget.suffixColor.set(attentionColor)
        widget.indicatorColor.set(attentionColor)
        widget.valueColor.set(attentionColor)
    }
}
