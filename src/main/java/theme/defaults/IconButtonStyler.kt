/*
 * Sets both visual states of an IconButton from theme attributes: the primary background with
 * white text fallback when on, and the secondary background with gray text fallback when off.
 */
package theme.defaults

import android.content.Context
import android.graphics.Color
import app.ids.ColorRes
import com.zenbefen.android.model.core.widget.controllers.IconButton
import app.theme.ThemeColors as ThemeAttrColors

class IconButtonStyler : WidgetStyler<IconButton> {

    override fun applyStyle(widget: IconButton, context: Context) {
        widget.onButtonState.apply {
            backgroundColor = ThemeAttrColors.resolveColorOr(context, ColorRes.primary, ThemeColors.accentColor)
            // The on and off text colors read the same buttonText attribute, so they differ only
            // when that attribute falls back.
            textColor = ThemeAttrColors.resolveColorOr(context, ColorRes.buttonText, Color.WHITE)
        }

        widget.offButtonState.apply {
            backgroundColor = ThemeAttrColors.resolveColorOr(context, ColorRes.secondary, ThemeColors.accentColor)
            textColor = ThemeAttrColors.resolveColorOr(context, ColorRes.buttonText, Color.GRAY)
        }
    }
}
