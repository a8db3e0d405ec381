/*
 * Supplies a text widget's font size, alignment gravity, text and colour to the shared text
 * display, and styles the value view for multi-line text with a theme-provided appearance.
 */
package action

import android.annotation.SuppressLint
import android.os.Build
import android.text.Layout
import android.util.TypedValue
import androidx.core.widget.TextViewCompat
import cc.zenbefen.dashboard.ThemeAttrs
import cc.zenbefen.dashboard.adapters.impl.displays.TextWidgetDisplay
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialTextView
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.interfaces.Text

class TextWidgetAdapter : TextWidgetDisplay() {

    override fun getFontSize(widget: Widget): FontSize {
        return (widget as Text).fontSize
    }

    override fun getGravity(widget: Widget): Int {
        return (widget as Text).alignment.gravity
    }

    override fun getText(widget: Widget): CharSequence? {
        return (widget as Text).text
    }

    override fun getTextColor(widget: Widget): Int {
        return (widget as Text).color
    }

    @SuppressLint("WrongConstant")
    override fun applyTextStyle(valueTextView: WidgetZenbefenMaterialTextView) {
        // Allows up to 100 lines; on API 23 and later, lines use the simple break strategy with no
        // hyphenation.
        valueTextView.maxLines = 100
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            valueTextView.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
            valueTextView.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
        }
        val typedValue = TypedValue()
        // Resolves the theme's text appearance attribute. A resource id of 0 means nothing was
        // resolved, so the view keeps its current appearance.
        valueTextView.context.theme.resolveAttribute(ThemeAttrs.textWidgetAppearance, typedValue, true)
        val textAppearance = typedValue.resourceId
        if (textAppearance != 0) {
            TextViewCompat.setTextAppearance(valueTextView, textAppearance)
        }
    }

}
