/*
 * Colors a Switch handle and its on and off backgrounds from three separate theme attributes. The
 * fallbacks are white for the handle, accentColor for the on background and gray for the off
 * background.
 */
package theme.defaults

import android.content.Context
import android.graphics.Color
import app.ids.ColorRes
import com.zenbefen.android.model.core.widget.controllers.Switch
import app.theme.ThemeColors as ThemeAttrColors

class SwitchStyler : WidgetStyler<Switch> {

    override fun applyStyle(widget: Switch, context: Context) {
        widget.handleColor = ThemeAttrColors.resolveColorOr(context, ColorRes.switchHandle, Color.WHITE)
        widget.onBackgroundColor = ThemeAttrColors.resolveColorOr(context, ColorRes.switchOnBackground, ThemeColors.accentColor)
        widget.offBackgroundColor = ThemeAttrColors.resolveColorOr(context, ColorRes.switchOffBackground, Color.GRAY)
    }
}
