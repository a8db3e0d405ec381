/*
 * Styles a StyledButton's two states the same way as the icon and link buttons. The on state gets
 * the primary background and white-fallback text. The off state gets the secondary background and
 * gray-fallback text.
 */
package theme.defaults

import android.content.Context
import android.graphics.Color
import app.ids.ColorRes
import com.zenbefen.android.model.core.widget.controllers.StyledButton
import app.theme.ThemeColors as ThemeAttrColors

class StyledButtonStyler : WidgetStyler<StyledButton> {

    override fun applyStyle(widget: StyledButton, context: Context) {
        widget.onButtonState.apply {
            backgroundColor = ThemeAttrColors.resolveColorOr(context, ColorRes.primary, ThemeColors.accentColor)
            textColor = ThemeAttrColors.resolveColorOr(context, ColorRes.buttonText, Color.WHITE)
        }

        widget.offButtonState.apply {
            // Off state reuses the buttonText attribute; only its gray fallback distinguishes it
            // from the on-state text color.
            backgroundColor = ThemeAttrColors.resolveColorOr(context, ColorRes.secondary, ThemeColors.accentColor)
            textColor = ThemeAttrColors.resolveColorOr(context, ColorRes.buttonText, Color.GRAY)
        }
    }
}
