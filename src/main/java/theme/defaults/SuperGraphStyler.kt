/*
 * Gives a SuperGraph and each of its current data streams the primary theme color.
 */
package theme.defaults

import android.content.Context
import app.ids.ColorRes
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph
import app.theme.ThemeColors as ThemeAttrColors

class SuperGraphStyler : WidgetStyler<SuperGraph> {

    override fun applyStyle(widget: SuperGraph, context: Context) {
        val primaryColor = ThemeAttrColors.resolveColorOr(context, ColorRes.primary, ThemeColors.brandColor)

        widget.color = primaryColor
        // Only streams present at this call are recolored; streams added later keep whatever color
        // they are created with.
        widget.dataStreams.forEach {
            it.color = primaryColor
        }
    }
}
