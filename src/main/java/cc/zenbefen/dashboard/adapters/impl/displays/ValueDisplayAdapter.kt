/*
 * Supplies the text, font size, gravity, color and padding style for a ValueDisplay widget through
 * the hooks of TextWidgetDisplay. getText shows "--" for a disabled, active widget whose gray-out
 * status asks for an empty value. Otherwise it formats the widget's value against its data stream
 * with ValueLabel.
 */
package cc.zenbefen.dashboard.adapters.impl.displays

import android.graphics.Typeface
import android.view.Gravity
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialTextView
import cc.zenbefen.theme.material.ThemeTypefaces
import app.datastream.format.ValueLabel
import app.stream.cache.GrayOutMode
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.displays.ValueDisplay

class ValueDisplayAdapter : TextWidgetDisplay() {

    /**
     * Every other hook casts the widget to ValueDisplay, but this method checks the gray-out case
     * first, before its own cast. Integer and double streams get the medium theme typeface, which
     * needs valueTextView to be bound. The pin label is shown only when the widget is not active.
     */
    protected override fun getText(widget: Widget): CharSequence {
        if (widget.isDisabled && isActive && resolveStatus(widget) == GrayOutMode.GRAYED_OUT_EMPTY_VALUE) {
            return "--"
        }

        widget as ValueDisplay

        val dataStream = adaptWidgetStream(widget)
        val valueLabel = ValueLabel.newBuilder()
                .setDataStream(dataStream)
                .setValue(widget.value)
        var typeface: Typeface? = null
        if (dataStream?.valueType is IntValueType || dataStream?.valueType is DoubleValueType) {
            typeface = ThemeTypefaces.getMediumTypeface(valueTextView!!.context)
        }

        return valueLabel
                .setTypeface(typeface)
                .setShowPinLabel(!isActive)
                .build()
                .format()
    }

    override fun getFontSize(widget: Widget): FontSize {
        return (widget as ValueDisplay).fontSize
    }

    override fun getGravity(widget: Widget): Int {
        return Gravity.START or Gravity.CENTER_VERTICAL
    }

    override fun applyTextStyle(valueTextView: WidgetZenbefenMaterialTextView) {
        valueTextView.includeFontPadding = false
    }

    override fun getTextColor(widget: Widget): Int {
        return (widget as ValueDisplay).color
    }

}
