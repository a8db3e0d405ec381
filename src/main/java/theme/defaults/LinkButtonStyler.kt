/*
 * Sets on and off states for a LinkButton. The on state uses the primary background and buttonText
 * with a white fallback. The off state uses the secondary background and buttonText with a gray
 * fallback.
 */
package theme.defaults

import android.content.Context
import android.graphics.Color
import app.ids.ColorRes
import com.zenbefen.android.model.core.widget.other.LinkButton
import app.theme.ThemeColors as ThemeAttrColors

class LinkButtonStyler : WidgetStyler<LinkButton> {

    override fun applyStyle(widget: LinkButton, context: Context) {
        widget.onButtonState.apply {
            backgroundColor = ThemeAttrColors.resolveColorOr(context, ColorRes.primary, ThemeColors.accentColor)
            textColor = ThemeAttrColors.resolveColorOr(context, ColorRes.buttonText, Color.WHITE)
        }

        widget.offButtonState.apply {
            // Off-state background falls back to accentColor, the same value as the on state, when
            // the secondary attribute is unavailable.
            backgroundColor = ThemeAttrColors.resolveColorOr(context, ColorRes.secondary, ThemeColors.accentColor)
            textColor = ThemeAttrColors.resolveColorOr(context, ColorRes.buttonText, Color.GRAY)
        }
    }
}
