/*
 * Colors a NumberInput from the tertiary theme attribute, with brandColor as the fallback value.
 */
package theme.defaults

import android.content.Context
import app.ids.ColorRes
import com.zenbefen.android.model.core.widget.interfaces.NumberInput
import app.theme.ThemeColors as ThemeAttrColors

class NumberInputStyler : WidgetStyler<NumberInput> {

    override fun applyStyle(widget: NumberInput, context: Context) {
        widget.color = ThemeAttrColors.resolveColorOr(context, ColorRes.tertiary, ThemeColors.brandColor)
    }
}
