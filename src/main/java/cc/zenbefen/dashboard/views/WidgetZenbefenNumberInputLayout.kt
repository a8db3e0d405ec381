package cc.zenbefen.dashboard.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cc.zenbefen.dashboard.WidgetsGridLayout
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.theme.material.ZenbefenNumberEditText
import com.zenbefen.android.model.core.enums.FontSize
import app.dashboard.binding.StepperWidgetBinding
import app.util.FontScale

/**
 * Stepper widget: a number field between minus and plus buttons; font queries and font size calls
 * are forwarded to the inner field.
 */
class WidgetZenbefenNumberInputLayout : ConstraintLayout, WidgetsGridLayout.FontSizeAwareView {

    /**
     * Set in initViews, which both constructors call, so every accessor below can rely on it.
     */
    private lateinit var binding: StepperWidgetBinding

    val minusButton: WidgetStepButton
        get() = binding.buttonMinus

    val plusButton: WidgetStepButton
        get() = binding.buttonPlus

    override val isAutoFontSize: Boolean
        get() = binding.input.isAutoFontSize
    override val fontFamilyId: Int
        get() = binding.input.fontFamilyId
    override val fontTypeface: Typeface?
        get() = binding.input.fontTypeface

    override val themeFont: String
        get() = binding.input.themeFont

    val numberEdit: ZenbefenNumberEditText
        get() = binding.input

    var listener: Listener? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        inflate(context, DashboardLayouts.numberInputLayout, this)
        binding = StepperWidgetBinding.bind(this)

        // Plus button
        binding.buttonPlus.setOnClickListener { listener?.onPlus() }
        // Whenever the plus button is laid out, the field's start padding becomes the button width
        // minus its end padding. For example, a 48px-wide button with 8px end padding gives 40px.
        binding.buttonPlus.addOnLayoutChangeListener { _, ll, _, rr, _, _, _, _, _ ->
            val btnPadding = binding.buttonPlus.paddingEnd
            val valueEdit = binding.input
            valueEdit.setPaddingRelative(
                (rr - ll) - btnPadding,
                valueEdit.paddingTop,
                valueEdit.paddingEnd,
                valueEdit.paddingBottom
            )
        }

        // Minus button
        binding.buttonMinus.setOnClickListener { listener?.onMinus() }
        // The end padding is sized from the minus button's width but subtracts the plus button's
        // start padding, so the two buttons' paddings are assumed to match.
        binding.buttonMinus.addOnLayoutChangeListener { _, ll, _, rr, _, _, _, _, _ ->
            val end = (rr - ll) - binding.buttonPlus.paddingStart
            val valueEdit = binding.input
            valueEdit.setPaddingRelative(
                valueEdit.paddingStart,
                valueEdit.paddingTop,
                end,
                valueEdit.paddingBottom
            )
        }

        // Value view
        binding.input.includeFontPadding = false
        // The field is locked after inflation, so changes are expected to come through the plus
        // and minus buttons, reported via listener.
        binding.input.lockEditing()
        binding.input.setOnValueChangedListener(::onValueChanged)
        // Returns false when no listener is set, so the default editor action handling still runs.
        binding.input.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener listener?.onEditorAction(v, actionId, event) ?: false
        }
    }

    /**
     * Children are disabled explicitly because disabling the container does not disable its
     * children.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        binding.input.isEnabled = enabled
        binding.buttonPlus.isEnabled = enabled
        binding.buttonMinus.isEnabled = enabled
    }

    fun setFontSize(fontSize: FontSize) {
        binding.input.fontSize = fontSize
    }

    override fun setFontSizeFactorHelper(factorHelper: FontScale) {
        binding.input.setFontSizeFactorHelper(factorHelper)
    }

    override fun setTextSizeMax(max: Float) {
        binding.input.setTextSizeMax(max)
    }

    private fun onValueChanged(editText: ZenbefenNumberEditText, value: Double) {
        listener?.onValueChanged(editText, value)
    }

    /**
     * Receives value changes, button steps and editor actions; every call is skipped while
     * listener is null.
     */
    interface Listener : TextView.OnEditorActionListener {

        fun onValueChanged(editText: ZenbefenNumberEditText, value: Double)

        fun onPlus()

        fun onMinus()

    }

}
