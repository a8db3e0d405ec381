package app.dashboard.edit

import app.ui.base.AutoSizeTextWidget
import com.zenbefen.android.model.core.widget.OnePinWidget

/**
 * The preview of a widget bound to one data stream: the widget's view with a demo value of its
 * stream (a value at 70% of the stream's range, in the stream's format).
 */
abstract class BaseWidgetFragment<T : OnePinWidget> : AutoSizeTextWidget<T>() {

    /** Puts the value into the preview's widget. */
    protected open fun applyValue(widget: T, value: String?) {
        widget.value = value
    }

    override fun fillDemoValues(widget: T) {
        super.fillDemoValues(widget)
        applyValue(widget, demoValue(widget))
    }

    private fun demoValue(widget: T): String? {
        val stream = previewViewModel().findDataStreamById(widget.dataStreamId) ?: return widget.value
        // the range of the stream's value type; streams with no numeric range keep their value
        val min = stream.getWidgetMin(0)
        val max = stream.getWidgetMax(0)
        if (max <= min) {
            return stream.value ?: widget.value
        }
        val value = min + (max - min) * 0.7f
        return stream.decimalFormat?.format(value) ?: value.toString()
    }
}
