/*
 * Keeps a bound NumberInput in step with a number edit layout. Typed changes, editor actions and
 * plus or minus clicks all end in applyValue, which stores the formatted text on the model, sends
 * a write action when the model is ready for hardware and a stream is found, and sends an
 * analytics pair when enabled. currentValue holds the last applied text so onValueChanged can skip
 * unchanged values. bindNumberInput, setInputLayout and setDataStreamProvider must run before the
 * callbacks have any effect; release clears them but keeps the listener.
 */
package action

import app.widget.adapter.WidgetEventHandler
import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.stream.cache.WidgetStreamMap
import cc.zenbefen.dashboard.views.WidgetZenbefenNumberInputLayout
import cc.zenbefen.theme.material.ZenbefenNumberEditText
import com.zenbefen.android.model.core.widget.interfaces.NumberInput
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction

/**
 * Handles the logic for getting changed value from [WidgetZenbefenNumberInputLayout] and
 * updating [NumberInput] value.
 */
class NumberInputController : WidgetZenbefenNumberInputLayout.Listener {

    private var listener: WidgetEventHandler? = null

    private var numberInput: NumberInput? = null
    private var inputLayout: WidgetZenbefenNumberInputLayout? = null
    /**
     * Last text applied, or the model's value read in bindNumberInput; onValueChanged compares
     * against it to avoid re-sending the same text.
     */
    private var currentValue: String? = null

    private var dataStreamProvider: WidgetStreamMap? = null

    /**
     * A callback part of [WidgetZenbefenNumberInputLayout.Listener]. Notifies that the value of
     * the number edit has changed.
     *
     * @param editText the instance of
     * [ZenbefenNumberEditText].
     * @param value the current value
     */
    override fun onValueChanged(editText: ZenbefenNumberEditText, value: Double) {
        // Nothing happens until a NumberInput is bound; comparing formatted text means two doubles
        // that format alike count as unchanged.
        numberInput?.let {
            val valueStr = editText.formattedValueText
            if (valueStr != currentValue) {
                applyValue(it, valueStr)
            }
        }
    }

    /**
     * A callback part of [WidgetZenbefenNumberInputLayout.Listener]. Notifies that the plus
     * button has been clicked.
     */
    override fun onPlus() {
        stepValue(true)
    }

    /**
     * A callback part of [WidgetZenbefenNumberInputLayout.Listener]. Notifies that the minus
     * button has been clicked.
     */
    override fun onMinus() {
        stepValue(false)
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Unlike onValueChanged, these three actions apply the value even when it equals
        // currentValue, then hide the soft keyboard; true consumes the action, while any other
        // action returns false and is left to default handling.
        return if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEND
            || actionId == EditorInfo.IME_ACTION_DONE) {
            numberInput?.let {
                val valueStr = (v as ZenbefenNumberEditText).formattedValueText
                applyValue(it, valueStr)
            }
            val imm = v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0)
            true
        } else {
            false
        }
    }

    /**
     * Release the resources.
     */
    fun release() {
        // The listener is not cleared here, so a later setListener or bind can reuse this
        // controller.
        inputLayout = null
        numberInput = null
        currentValue = null
        dataStreamProvider = null
    }

    /**
     * Sets the [WidgetEventHandler] instance.
     *
     * @param listener the instance of [WidgetEventHandler]
     */
    fun setListener(listener: WidgetEventHandler?) { this.listener = listener }

    /**
     * Binds [NumberInput] to this controller.
     *
     * @param numberInput the instance of [NumberInput]
     */
    fun bindNumberInput(numberInput: NumberInput) {
        this.numberInput = numberInput
        this.currentValue = numberInput.getValue()
    }

    /**
     * Binds the input layout.
     *
     * @param inputLayout the instance of [WidgetZenbefenNumberInputLayout]
     */
    fun setInputLayout(inputLayout: WidgetZenbefenNumberInputLayout) {
        this.inputLayout = inputLayout
    }

    fun setDataStreamProvider(dataStreamProvider: WidgetStreamMap?) {
        this.dataStreamProvider = dataStreamProvider
    }

    private fun stepValue(plus: Boolean) {
        // A click needs both the layout and a bound input; missing either makes it a no-op.
        val layout = inputLayout ?: return

        val editText = layout.numberEdit

        val outputItem = numberInput ?: return

        val value = editText.value

        val step = outputItem.step
        val min = outputItem.min
        val max = outputItem.max
        var newValue: Double
        // Example with step 2, min 0, max 10: from 9, plus gives 11, clamped to 10 with looping
        // off or wrapped to min 0 with looping on; from 1, minus gives -1, clamped to 0 or wrapped
        // to max 10.
        if (plus) {
            newValue = value + step
            if (outputItem.isLoopOn) {
                if (newValue.compareTo(max) > 0) {
                    newValue = min
                }
            } else {
                newValue = kotlin.math.min(max, newValue)
            }
        } else {
            newValue = value - step
            if (outputItem.isLoopOn) {
                if (newValue.compareTo(min) < 0) {
                    newValue = max
                }
            } else {
                newValue = kotlin.math.max(min, newValue)
            }
        }

        // The edit is updated first so the model receives the same formatted text the edit shows,
        // not the raw double.
        editText.displayValue(newValue)
        applyValue(outputItem, editText.formattedValueText)
    }

    private fun applyValue(
        outputItem: NumberInput,
        value: String
    ) {
        // Set before sending, so the onValueChanged that may follow with this text is skipped.
        currentValue = value

        outputItem.value = value

        // When the model isn't ready or no stream is found for it, the value is still stored
        // locally but nothing is written.
        if (outputItem.isReadyForHardwareAction) {
            val streamDataStream = dataStreamProvider?.getForWidget(outputItem)
            if (streamDataStream != null) {
                listener?.onServerAction(
                    WriteValueAction.obtain(
                        outputItem.targetId, outputItem, streamDataStream, value
                    )
                )
            }
        }

        // Analytics are sent only when enabled and the title is non-empty.
        val analytics = outputItem.analytics
        if (analytics != null && analytics.enabled) {
            val analyticTitle = analytics.title
            if (analyticTitle != null && analyticTitle.isNotEmpty()) {
                listener?.sendPair(analyticTitle, value)
            }
        }
    }

}
