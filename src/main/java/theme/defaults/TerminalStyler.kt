/*
 * Gives a Terminal the primary theme color and turns on its light-text mode through
 * setTextLightOn(true).
 */
package theme.defaults

import android.content.Context
import app.ids.ColorRes
import com.zenbefen.android.model.core.widget.displays.Terminal
import app.theme.ThemeColors as ThemeAttrColors

class TerminalStyler : WidgetStyler<Terminal> {

    override fun applyStyle(widget: Terminal, context: Context) {
        widget.color = ThemeAttrColors.resolveColorOr(context, ColorRes.primary, ThemeColors.brandColor)
        widget.setTextLightOn(true)
    }
}
