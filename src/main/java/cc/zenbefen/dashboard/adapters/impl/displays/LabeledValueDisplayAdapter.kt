/*
 * Supplies the display properties of a labeled value widget by casting the generic Widget to
 * LabeledValueDisplay and reading its font size, alignment gravity and color. The text comes from
 * a ValueLabel built from the widget's adapted data stream, value and formatting template. A
 * disabled widget in active mode can short-circuit to a "--" placeholder.
 */
package cc.zenbefen.dashboard.adapters.impl.displays

import app.stream.cache.GrayOutMode
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialTextView
import cc.zenbefen.theme.material.ThemeTypefaces
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.displays.LabeledValueDisplay
import app.datastream.format.ValueLabel

class LabeledValueDisplayAdapter : TextWidgetDisplay() {

    override fun getFontSize(widget: Widget): FontSize {
        // The cast throws if any other widget type is passed; after it, the widget is smart-cast
        // for the return line.
        widget as LabeledValueDisplay
        return widget.fontSize
    }

    override fun getGravity(widget: Widget): Int {
        widget as LabeledValueDisplay
        return widget.textAlignment.gravity
    }

    override fun getText(widget: Widget): CharSequence? {
        // A disabled widget falls back to normal formatting unless its resolved status is
        // GRAYED_OUT_EMPTY_VALUE.
        if (widget.isDisabled && isActive()) {
            val status = resolveStatus(widget)
            if (GrayOutMode.GRAYED_OUT_EMPTY_VALUE == status) {
                return "--"
            }
        }

        widget as LabeledValueDisplay
        val dataStream = adaptWidgetStream(widget)
        // Int and Double streams get the medium typeface, which needs the text view's context; any
        // other value type, or a null stream, gets no typeface.
        val typeface = when (dataStream?.valueType) {
            is IntValueType, is DoubleValueType -> ThemeTypefaces.getMediumTypeface(getTextView()!!.context)
            else -> null
        }

        // The pin label is shown only when isActive() is false.
        return ValueLabel.newBuilder()
            .setDataStream(dataStream)
            .setValue(widget.value)
            .setTypeface(typeface)
            .setTemplate(widget.valueFormatting)
            .setShowPinLabel(!isActive())
            .build()
            .format()
    }

    override fun getTextColor(widget: Widget): Int {
        widget as LabeledValueDisplay
        return widget.color
    }

    override fun applyTextStyle(valueTextView: WidgetZenbefenMaterialTextView) {
        valueTextView.includeFontPadding = false
    }

}
