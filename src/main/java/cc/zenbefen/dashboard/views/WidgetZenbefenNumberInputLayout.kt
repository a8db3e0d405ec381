/*
 * A stepper control made of a minus button, a plus button and a number edit text, inflated from a
 * layout and reached through a view binding. Button clicks, value changes and editor actions all
 * go to one Listener. Because WidgetStepButton repeats its click while held, holding a button
 * calls onPlus or onMinus again and again. Font size queries and settings are passed to the edit
 * text, and enabling or disabling the layout carries over to all three children. Layout listeners
 * on the buttons keep the edit text's padding matched to the button widths.
 */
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

class WidgetZenbefenNumberInputLayout : ConstraintLayout, WidgetsGridLayout.FontSizeAwareView {

    /**
     * Set by initViews in each constructor; every member that reads binding depends on it.
     */
    private lateinit var binding: StepperWidgetBinding

    val minusButton: WidgetStepButton
        get() = binding.firstStepButton

    val plusButton: WidgetStepButton
        get() = binding.secondStepButton

    /**
     * Font queries are answered by the edit text.
     */
    override fun isAutoFontSize(): Boolean = binding.valueEditText.isAutoFontSize()

    override fun getFontFamilyId(): Int = binding.valueEditText.getFontFamilyId()

    override fun getFontTypeface(): Typeface? = binding.valueEditText.getFontTypeface()

    val themeFont: String
        get() = binding.valueEditText.themeFont

    val numberEdit: ZenbefenNumberEditText
        get() = binding.valueEditText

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
        binding.secondStepButton.setOnClickListener { listener?.onPlus() }
        // Each time the plus button is laid out, the edit text's start padding becomes the
        // button's width minus its end padding. A 48 px button with 8 px end padding gives 40 px.
        binding.secondStepButton.addOnLayoutChangeListener { _, ll, _, rr, _, _, _, _, _ ->
            val btnPadding = binding.secondStepButton.paddingEnd
            val valueEdit = binding.valueEditText
            valueEdit.setPaddingRelative(
                (rr - ll) - btnPadding,
                valueEdit.paddingTop,
                valueEdit.paddingEnd,
                valueEdit.paddingBottom
            )
        }

        // Minus button
        binding.firstStepButton.setOnClickListener { listener?.onMinus() }
        // Sets the end padding the same way from the minus button's width, but subtracts the plus
        // button's start padding. A width of 48 with a start padding of 8 gives 40 px.
        binding.firstStepButton.addOnLayoutChangeListener { _, ll, _, rr, _, _, _, _, _ ->
            val end = (rr - ll) - binding.secondStepButton.paddingStart
            val valueEdit = binding.valueEditText
            valueEdit.setPaddingRelative(
                valueEdit.paddingStart,
                valueEdit.paddingTop,
                end,
                valueEdit.paddingBottom
            )
        }

        // Value view
        binding.valueEditText.includeFontPadding = false
        binding.valueEditText.lockEditing()
        binding.valueEditText.onValueChangedListener = ::onValueChanged
        // With no listener the action returns false, so it stays unconsumed and gets the default
        // handling.
        binding.valueEditText.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener listener?.onEditorAction(v, actionId, event) ?: false
        }
    }

    /**
     * The children are set one by one because disabling a ConstraintLayout does not disable its
     * children.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        binding.valueEditText.isEnabled = enabled
        binding.secondStepButton.isEnabled = enabled
        binding.firstStepButton.isEnabled = enabled
    }

    fun setFontSize(fontSize: FontSize) {
        binding.valueEditText.fontSize = fontSize
    }

    override fun setFontSizeFactorHelper(factorHelper: FontScale) {
        binding.valueEditText.setFontSizeFactorHelper(factorHelper)
    }

    override fun setTextSizeMax(max: Float) {
        binding.valueEditText.setTextSizeMax(max)
    }

    private fun onValueChanged(editText: ZenbefenNumberEditText, value: Double) {
        listener?.onValueChanged(editText, value)
    }

    /**
     * Extends OnEditorActionListener so one object handles both stepper events and keyboard
     * actions.
     */
    interface Listener : TextView.OnEditorActionListener {

        fun onValueChanged(editText: ZenbefenNumberEditText, value: Double)

        fun onPlus()

        fun onMinus()

    }

}
