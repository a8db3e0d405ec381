/*
 * Colors a TextInput from the tertiary theme attribute, with brandColor as the fallback.
 */
package theme.defaults

import android.content.Context
import app.ids.ColorRes
import com.zenbefen.android.model.core.widget.interfaces.TextInput
import app.theme.ThemeColors as ThemeAttrColors

class TextInputStyler : WidgetStyler<TextInput> {

    override fun applyStyle(widget: TextInput, context: Context) {
        widget.color = ThemeAttrColors.resolveColorOr(context, ColorRes.tertiary, ThemeColors.brandColor)
    }
}
