/*
 * Shows a list-item row with three number inputs (a min, a max and a default value) and an error
 * text below them. initViews wires the min and max fields so that each edit checks that min is
 * below max and passes a valid bound on to the default-value field. Every edit, including one to
 * the default value, reports all three current values to the single ValueChangedListener.
 * setValues fills the three fields with one decimals format and then rechecks the range, so the
 * error text matches the loaded values.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cc.zenbefen.theme.input.ZenbefenNumberInputLayout
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import app.ui.binding5.NumberInputsBarrierBinding
import app.resources5.StringIds
import app.resources5.ThemeAttrs

class ZenbefenListItemNumberMinMaxDefaultValueInputLayout : ZenbefenListItemLayout {

    private lateinit var binding: NumberInputsBarrierBinding

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        ThemeAttrs.listItemStyle
    )

    @SuppressLint("CustomViewStyleable")
    override fun initViews(context: Context, attributeSet: AttributeSet?) {
        super.initViews(context, attributeSet)

        val inflater = LayoutInflater.from(context)
        binding = NumberInputsBarrierBinding.inflate(inflater, this)

        // Enforcing bounds makes the default-value field respect the min and max that the
        // listeners below copy into it.
        defaultValueInput.isMinMaxEnforced = true

        // field types: 0 is the min field, 1 is the max field
        binding.secondInput.editText.setFieldType(0)
        binding.thirdInput.editText.setFieldType(1)

        binding.secondInput.editText.requestCommit(false)
        binding.thirdInput.editText.requestCommit(false)

        // A new min reaches the default field only when it stays below the current max. For
        // example, min 10 with max 5 shows the error and keeps the old bound, yet the listener
        // still receives (10, 5, default).
        binding.secondInput.setOnValueChangedListener { _, value ->
            if (validateRange(value, binding.thirdInput.editText.value)) {
                defaultValueInput.minValue = value
            }

            valueChangedListener?.onValueChanged(
                value,
                binding.thirdInput.editText.value,
                binding.firstInput.editText.value
            )
        }
        binding.thirdInput.setOnValueChangedListener { _, value ->
            if (validateRange(binding.secondInput.editText.value, value)) {
                defaultValueInput.maxValue = value
            }

            valueChangedListener?.onValueChanged(
                binding.secondInput.editText.value,
                value,
                binding.firstInput.editText.value
            )
        }
        binding.firstInput.editText.hint = ""
        binding.firstInput.setOnValueChangedListener { _, v ->
            valueChangedListener?.onValueChanged(
                binding.secondInput.editText.value,
                binding.thirdInput.editText.value,
                v
            )
        }
    }

    internal val defaultValueInput: ZenbefenNumberInputLayout
        get() = binding.firstInput

    internal val minNumberInput: ZenbefenNumberInputLayout
        get() = binding.secondInput

    internal val maxNumberInput: ZenbefenNumberInputLayout
        get() = binding.thirdInput

    /**
     * There is a single listener slot: setting onValueChangedListener replaces any earlier
     * listener, and setting null stops the reports.
     */
    private var valueChangedListener: ValueChangedListener? = null

    var onValueChangedListener: ValueChangedListener?
        get() = valueChangedListener
        set(value) {
            valueChangedListener = value
        }

    /**
     * A null min or value falls back to 0.0, and a null max falls back to 255.0. Decimal input is
     * allowed only when the format has digits after the zero.
     */
    fun setValues(min: Double?, max: Double?, value: Double?, format: DecimalsFormat) {

        binding.secondInput.apply {
            // Setup min edit text
            isRequired = false
            setDecimalSupported(format.digitsAfterZero > 0)
            digitsAfterZero = format.digitsAfterZero
            setValue(min ?: 0.0)
        }

        binding.thirdInput.apply {
            // Setup max edit text
            isRequired = false
            setDecimalSupported(format.digitsAfterZero > 0)
            digitsAfterZero = format.digitsAfterZero
            setValue(max ?: 255.0)
        }

        binding.firstInput.apply {
            // Setup value edit text
            isRequired = false
            setDecimalSupported(format.digitsAfterZero > 0)
            digitsAfterZero = format.digitsAfterZero
            setValue(value ?: 0.0)
        }

        validateRange()
    }

    /**
     * The defaults read the current min and max fields, so a listener can pass its just-changed
     * value while the other bound comes from its field. Equal bounds count as invalid: min 5 with
     * max 5 returns false and shows the error, while min 4 with max 5 clears the text and hides
     * it.
     */
    fun validateRange(
        min: Double = binding.secondInput.editText.value,
        max: Double = binding.thirdInput.editText.value,
    ): Boolean {
        return if (min >= max) {
            binding.text.setText(StringIds.minMaxError)
            if (binding.text.visibility != View.VISIBLE) binding.text.visibility = View.VISIBLE
            false
        } else {
            binding.text.text = null
            if (binding.text.visibility != View.GONE) binding.text.visibility = View.GONE
            true
        }
    }

    /**
     * Receives min, max and default value together whenever any of the three fields reports a
     * change.
     */
    fun interface ValueChangedListener {
        fun onValueChanged(min: Double, max: Double, value: Double)
    }
}
