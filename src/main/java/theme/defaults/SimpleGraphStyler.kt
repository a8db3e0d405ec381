/*
 * Styles a SimpleGraph: title and summary take the secondary theme color, and the graph line takes
 * a single-color ColorRamp from the primary.
 */
package theme.defaults

import android.content.Context
import app.ids.ColorRes
import com.zenbefen.android.model.core.widget.displays.ColorRamp
import com.zenbefen.android.model.core.widget.displays.SimpleGraph
import app.theme.ThemeColors as ThemeAttrColors

class SimpleGraphStyler : WidgetStyler<SimpleGraph> {

    override fun applyStyle(widget: SimpleGraph, context: Context) {
        // Title and summary resolve the same attribute separately and therefore always receive
        // equal values.
        widget.titleColor.set(ThemeAttrColors.resolveColorOr(context, ColorRes.secondary, ThemeColors.brandColor))
        widget.summaryColor.set(ThemeAttrColors.resolveColorOr(context, ColorRes.secondary, ThemeColors.brandColor))
        // The single-int ColorRamp constructor is used here rather than the stops-and-mode form
        // used by the gauge stylers.
        widget.graphColor = ColorRamp(ThemeAttrColors.resolveColorOr(context, ColorRes.primary, ThemeColors.brandColor))
    }
}
