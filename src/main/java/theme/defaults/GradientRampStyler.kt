/*
 * Styles a GradientRamp twice over. An int color ramp goes primary then attention, with both ramp
 * values at 255. A string-based ColorRamp goes from attention at 0 to primary at 1, and the base
 * color is the attention color.
 */
package theme.defaults

import android.content.Context
import app.ids.ColorRes
import com.zenbefen.android.model.core.widget.displays.ColorRamp
import com.zenbefen.android.model.core.widget.displays.gradientramp.GradientRamp
import app.theme.ThemeColors as ThemeAttrColors

class GradientRampStyler : WidgetStyler<GradientRamp> {

    override fun applyStyle(widget: GradientRamp, context: Context) {
        val primaryColor = ThemeAttrColors.resolveColorOr(context, ColorRes.primary, ThemeColors.brandColor)
        val attentionColor = ThemeAttrColors.resolveColorOr(context, ColorRes.secondary, ThemeColors.accentColor)

        // The order here is primary then attention, the reverse of the gradientColorRamp below.
        widget.setRampColors(intArrayOf(primaryColor, attentionColor))
        widget.rampValues = floatArrayOf(255f, 255f)
        widget.color = attentionColor

        // Hex strings without '#' come from toHexString, e.g. opaque white gives "ffffffff".
        val colors: Array<String> = arrayOf(
            Integer.toHexString(attentionColor),
            Integer.toHexString(primaryColor)
        )
        val rampValues = floatArrayOf(0f, 1f)
        widget.gradientColorRamp = ColorRamp(colors, rampValues, ColorRamp.RampMode.SOLID)
    }
}
