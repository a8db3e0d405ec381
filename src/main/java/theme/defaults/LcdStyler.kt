/*
 * Gives an LCD the primary theme color and switches it to light text.
 */
package theme.defaults

import android.content.Context
import app.ids.ColorRes
import com.zenbefen.android.model.core.widget.displays.LCD
import app.theme.ThemeColors as ThemeAttrColors

class LcdStyler : WidgetStyler<LCD> {

    override fun applyStyle(widget: LCD, context: Context) {
        widget.color = ThemeAttrColors.resolveColorOr(context, ColorRes.primary, ThemeColors.brandColor)
        widget.isTextLight = true
    }
}
