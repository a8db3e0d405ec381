/*
 * Styles a LevelSlider with the primary color and clears its gradient. It then sets the bottom
 * segment and drag element from their own attributes, each falling back to brandColor.
 */
package theme.defaults

import android.content.Context
import app.ids.ColorRes
import com.zenbefen.android.model.core.widget.controllers.LevelSlider
import app.theme.ThemeColors as ThemeAttrColors

class LevelSliderStyler : WidgetStyler<LevelSlider> {

    override fun applyStyle(widget: LevelSlider, context: Context) {
        widget.color = ThemeAttrColors.resolveColorOr(context, ColorRes.primary, ThemeColors.brandColor)
        // null is passed after the color is set, so the slider keeps only the single color from
        // the line above.
        widget.setGradient(null)
        widget.bottomSegmentColor = ThemeAttrColors.resolveColorOr(context, ColorRes.sliderBottomSegment, ThemeColors.brandColor)
        widget.dragElementColor = ThemeAttrColors.resolveColorOr(context, ColorRes.sliderDragElement, ThemeColors.brandColor)
    }
}
