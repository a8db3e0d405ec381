/*
 * A list row whose check box, once checked, shows a slider with a value label and labels for both
 * ends of the range. The constructor builds an internal check box listener that refreshes that
 * visibility and then forwards to the client listener. setChecked and toggle detach the internal
 * listener while they change the box and do those steps themselves. configure clamps and snaps the
 * value and widens an empty range, then pushes it all to the slider and formats the labels. It
 * keeps the format and unit suffix for later, and slider moves made by the user reformat the value
 * label and reach the slider listener.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.CompoundButton
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.expandTouchArea
import cc.zenbefen.theme.material.isStepAligned
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.enums.MeasurementUnit
import app.ui.binding5.ListItemSliderBinding
import app.resources5.ThemeAttrs
import app.datastream.format.ValueLabel
import java.text.DecimalFormat

class ZenbefenListItemCheckSliderLayout : ZenbefenListItemLayout, Checkable {

    private lateinit var binding: ListItemSliderBinding

    /**
     * configure replaces this default, and the slider change handler uses whichever format is
     * current.
     */
    private var decimalFormat = DecimalsFormat.NO_FRACTION.decimalFormat
    private var unitSuffix: String? = null

    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    private var sliderChangeListener: ((ZenbefenListItemCheckSliderLayout, Float) -> Unit)? = null

    /**
     * The only listener the check box keeps between calls; it updates subview visibility and then
     * forwards to checkedChangeListener.
     */
    private val internalCheckedChangeListener: CompoundButton.OnCheckedChangeListener
    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        ThemeAttrs.primary
    ) {
        internalCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            updateSubviewVisibility()

            checkedChangeListener?.onCheckedChanged(buttonView, isChecked)
        }
    }

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        val layoutInflater = LayoutInflater.from(context)
        binding = ListItemSliderBinding.inflate(layoutInflater, this)

        // The title goes to unitText and the subtitle to valueText, while titleText and
        // subtitleText hold the range ends that configure writes.
        titleHelper = TitleStyler(binding.unitText)
        subtitleHelper = SubtitleStyler(binding.valueText)

        binding.checkBox.expandTouchArea()
        binding.checkBox.setOnCheckedChangeListener(internalCheckedChangeListener)

        // Only user-driven slider changes update the label and notify the listener
        binding.slider.addOnChangeListener { _, value, fromUser ->
            if (!fromUser) return@addOnChangeListener

            // The label uses the format and suffix from the latest configure call.
            binding.hintText.text = formatValue(value, decimalFormat, unitSuffix)
            sliderChangeListener?.invoke(this, value)
        }
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.checkedChangeListener = listener
    }

    fun getOnCheckedChangeListener(): CompoundButton.OnCheckedChangeListener? {
        return checkedChangeListener
    }

    fun setOnSliderChangeListener(listener: ((ZenbefenListItemCheckSliderLayout, Float) -> Unit)?) {
        this.sliderChangeListener = listener
    }

    fun getOnSliderChangeListener(): ((ZenbefenListItemCheckSliderLayout, Float) -> Unit)? {
        return sliderChangeListener
    }

    //================================ Title/Subtitle ================================
    fun setTitle(title: CharSequence?) {
        binding.unitText.text = title
    }

    fun setTitle(resId: Int) {
        binding.unitText.setText(resId)
    }

    fun setTitleMode(titleMode: Int) {
        titleHelper.setMode(titleMode)
    }

    fun setSubtitle(subtitle: CharSequence?) {
        binding.valueText.text = subtitle
        if (TextUtils.isEmpty(subtitle)) {
            binding.valueText.visibility = GONE
        } else {
            binding.valueText.visibility = VISIBLE
        }
    }

    fun setSubtitle(resId: Int) {
        binding.valueText.setText(resId)
        binding.valueText.visibility = VISIBLE
    }

    fun setSubtitleMode(subtitleMode: Int) {
        subtitleHelper.setMode(subtitleMode)
    }

    //================================ Checkable ================================
    override fun isChecked(): Boolean {
        return binding.checkBox.isChecked
    }

    override fun setChecked(checked: Boolean) {
        // With the internal listener detached, a programmatic change does not reach the client
        // listener, and visibility is updated once below.
        binding.checkBox.setOnCheckedChangeListener(null)
        binding.checkBox.isChecked = checked
        binding.checkBox.setOnCheckedChangeListener(internalCheckedChangeListener)

        updateSubviewVisibility()
    }

    override fun toggle() {
        // The client listener is then called exactly once by hand, with the state after the
        // toggle.
        binding.checkBox.setOnCheckedChangeListener(null)
        binding.checkBox.toggle()
        binding.checkBox.setOnCheckedChangeListener(internalCheckedChangeListener)

        checkedChangeListener?.onCheckedChanged(binding.checkBox, isChecked)

        updateSubviewVisibility()
    }

    override fun performClick(): Boolean {
        // A click on an unchecked row only checks it and consumes the click. A click on a checked
        // row skips the toggle and goes to normal click handling, so clicking never unchecks.
        if (!isChecked) {
            toggle()
            return true
        }
        return super.performClick()
    }

    fun configure(
        minValue: Double,
        maxValue: Double,
        step: Float?,
        value: Double,
        format: DecimalsFormat, unit: MeasurementUnit
    ) {
        decimalFormat = format.decimalFormat
        unitSuffix = unit.suffix

        // The value is clamped into the bounds: with bounds 0 and 10, a value of 12 becomes 10 and
        // -3 becomes 0.
        val v = value.coerceAtLeast(minValue).coerceAtMost(maxValue).toFloat()

        var stepValue = step ?: 0f
        // The step falls back to 0, a continuous slider, when isStepAligned returns false for
        // these bounds.
        if (stepValue != 0f &&
            !isStepAligned(minValue.toFloat(), maxValue.toFloat(), stepValue)
        ) {
            stepValue = 0f
        }

        var leftVal = minValue.toFloat()
        var rightVal = maxValue.toFloat()

        val snappedValue = if (stepValue > 0f) {
            // The value snaps down onto the step grid that starts at minValue: min 0, step 0.5 and
            // value 2.3 give about 2.0. Clamping keeps the value at or above min, so the snap
            // never goes below min.
            v - (v - minValue.toFloat()) % stepValue
        } else {
            v
        }

        // An empty range is widened so the slider stays valid
        if (minValue == maxValue) {
            // Equal bounds are widened: 0..0 becomes 0..1, 5..5 becomes 0..5, and -5..-5 becomes
            // -5..0.
            if (maxValue == 0.0) {
                rightVal = 1f
                leftVal = minValue.toFloat()
            } else if (maxValue < 0.0) {
                leftVal = minValue.toFloat()
                rightVal = 0f
            } else {
                leftVal = 0f
                rightVal = maxValue.toFloat()
            }
        } else {
            leftVal = minValue.toFloat()
            rightVal = maxValue.toFloat()
        }

        binding.slider.valueFrom = leftVal
        binding.slider.valueTo = rightVal
        binding.slider.value = snappedValue
        binding.slider.stepSize = stepValue
        // The value label shows the snapped value, while subtitleText and titleText show the lower
        // and upper ends of the range, after any widening.
        binding.hintText.text = formatValue(snappedValue, decimalFormat, unitSuffix)

        binding.subtitleText.text = formatValue(leftVal, decimalFormat, unitSuffix)
        binding.titleText.text = formatValue(rightVal, decimalFormat, unitSuffix)
    }

    private fun updateSubviewVisibility() {
        // While unchecked, the slider group and its value label are hidden.
        val visibility = if (isChecked) VISIBLE else GONE
        binding.group.visibility = visibility
        binding.hintText.visibility = visibility
    }

    companion object {
        /**
         * Formats with the given DecimalFormat and appends the suffix as styled text from
         * ValueLabel.styleSuffix. With a null or empty suffix, only the plain formatted string
         * comes back.
         */
        private fun formatValue(value: Float, format: DecimalFormat, suffix: String?): CharSequence {
            var sequence: CharSequence = format.format(value)
            if (!suffix.isNullOrEmpty()) {
                val builder = SpannableStringBuilder(sequence)
                builder.append(ValueLabel.styleSuffix(suffix))
                sequence = builder
            }
            return sequence
        }
    }
}
