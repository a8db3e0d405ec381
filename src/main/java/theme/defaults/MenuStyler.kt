/*
 * Gives a Menu the primary theme color for both its body and its icon, resolved once and reused.
 */
package theme.defaults

import android.content.Context
import app.ids.ColorRes
import com.zenbefen.android.model.core.widget.interfaces.Menu
import app.theme.ThemeColors as ThemeAttrColors

class MenuStyler : WidgetStyler<Menu> {

    override fun applyStyle(widget: Menu, context: Context) {
        val color = ThemeAttrColors.resolveColorOr(context, ColorRes.primary, ThemeColors.brandColor)
        widget.color = color
        widget.iconColor = color
    }
}
