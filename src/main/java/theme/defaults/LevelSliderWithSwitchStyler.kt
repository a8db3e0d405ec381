/*
 * Applies the same styling as the plain level slider to the slider-with-switch variant. The
 * primary color is set and the gradient is given null. The bottom segment and drag element are
 * read from their own attributes, with brandColor as fallback.
 */
package theme.defaults

import android.content.Context
import app.ids.ColorRes
import com.zenbefen.android.model.core.widget.controllers.LevelSliderWithSwitch
import app.theme.ThemeColors as ThemeAttrColors

class LevelSliderWithSwitchStyler : WidgetStyler<LevelSliderWithSwitch> {

    override fun applyStyle(widget: LevelSliderWithSwitch, context: Context) {
        widget.color = ThemeAttrColors.resolveColorOr(context, ColorRes.primary, ThemeColors.brandColor)
        // Done after the color is assigned and before the segment colors, matching
        // LevelSliderStyler step for step.
        widget.setGradient(null)
        widget.bottomSegmentColor = ThemeAttrColors.resolveColorOr(context, ColorRes.sliderBottomSegment, ThemeColors.brandColor)
        widget.dragElementColor = ThemeAttrColors.resolveColorOr(context, ColorRes.sliderDragElement, ThemeColors.brandColor)
    }
}
