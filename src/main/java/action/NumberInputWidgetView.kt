/*
 * Shows a NumberInput widget as a layout with plus and minus buttons and a number field, while a
 * NumberInputController handles the input. initView finds the layout, makes the controller its
 * listener and passes the layout to it. setDataStreamProvider and attachHandler also forward the
 * stream provider and event handler to the controller. bindWidget binds the widget to the
 * controller, colors the buttons and sets up the field from the stream's format and range. It then
 * writes the current value with a suffix, and releaseView releases the controller and detaches the
 * listener.
 */
package action

import android.content.Context
import android.view.View
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.views.WidgetZenbefenNumberInputLayout
import app.stream.cache.GrayOutMode
import app.stream.cache.WidgetStreamMap
import app.util.NumberParser
import app.widget.adapter.BaseWidgetView
import app.widget.adapter.WidgetEventHandler
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.interfaces.NumberInput

internal class NumberInputWidgetView : BaseWidgetView(DashboardLayouts.numberInput) {

    /**
     * Created lazily on first use and kept for the life of this view, so every rebind reuses the
     * same controller.
     */
    private val controller: NumberInputController by lazy { NumberInputController() }
    private var layout: WidgetZenbefenNumberInputLayout? = null

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        val widget = widget as NumberInput
        controller.bindNumberInput(widget)
        layout?.plusButton?.applyPressedColors(widget.color)
        layout?.minusButton?.applyPressedColors(widget.color)
        layout?.setFontSize(widget.fontSize)

        layout?.numberEdit?.also { numberEdit ->
            val dataStream = adaptWidgetStream(widget)
            numberEdit.applyDataStream(dataStream)
            // The range is applied before the hint and value below, since both read minValue.
            numberEdit.applyValueRange(dataStream)

            // The hint is the minimum value in the stream's decimal format, and null when there is
            // no stream.
            numberEdit.hint = dataStream?.decimalFormat?.format(numberEdit.minValue)

            val mode = computeMode(widget)
            // When computeMode returns 1 and the status is GRAYED_OUT_EMPTY_VALUE, "--" is shown
            // in place of a number.
            if (mode == 1 && resolveStatus(widget) == GrayOutMode.GRAYED_OUT_EMPTY_VALUE) {
                numberEdit.setTextValue("--")
            } else {
                // The stream's unit suffix wins over the widget's own suffix.
                val suffix = dataStream?.units?.suffix ?: widget.suffix
                if (widget.value.isNullOrEmpty()) {
                    numberEdit.setValueWithSuffix(numberEdit.minValue, suffix)
                } else {
                    // minValue is the parse default here, the same value an empty value shows.
                    val value = NumberParser.parseDoubleOrDefault(widget.value, numberEdit.minValue)
                    numberEdit.setValueWithSuffix(value, suffix)
                }
            }
        }
    }

    override fun initView(context: Context, view: View, widget: Widget) {
        // The layout must contain this id; the non-null assertion throws otherwise.
        val layout = view.findViewById<WidgetZenbefenNumberInputLayout>(DashboardIds.input)!!
        layout.listener = controller
        layout.numberEdit.includeFontPadding = false
        controller.setInputLayout(layout)
        this.layout = layout
    }

    override fun releaseView(view: View) {
        controller.release()
        layout?.listener = null
        layout = null
    }

    override fun setDataStreamProvider(provider: WidgetStreamMap?) {
        super.setDataStreamProvider(provider)
        controller.setDataStreamProvider(provider)
    }

    override fun attachHandler(view: View, handler: WidgetEventHandler?) {
        super.attachHandler(view, handler)
        controller.setListener(handler)
    }
}
