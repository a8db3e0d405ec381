/*
 * Shows a labelled slider row whose value text is the formatted slider value followed by an
 * optional styled unit suffix. configure stores the format and suffix, clamps and snaps the
 * starting value, writes the value text, and then sets the slider's range, value and step in that
 * order. After that, only user drags update the value text and reach the listener, and both use
 * the stored format and suffix.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import cc.zenbefen.theme.material.isStepAligned
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.enums.MeasurementUnit
import app.ui.binding5.SliderGroupBinding
import app.datastream.format.ValueLabel
import java.text.DecimalFormat
import app.resources5.ThemeAttrs

class ZenbefenListItemSliderLayout : ZenbefenListItemLayout {

    companion object {
        private fun buildText(
            value: Float,
            decimalFormat: DecimalFormat,
            unitSuffix: String?
        ): CharSequence {
            // Only a non-empty suffix wraps the number in a SpannableStringBuilder, so the styled
            // suffix keeps its spans. Otherwise the plain formatted string is returned.
            val valueText = decimalFormat.format(value)
            var displayText: CharSequence = valueText
            if (unitSuffix?.isNotEmpty() == true) {
                displayText = SpannableStringBuilder(valueText).apply {
                    append(ValueLabel.styleSuffixWithTypeface(unitSuffix))
                }
            }
            return displayText
        }
    }

    private lateinit var binding: SliderGroupBinding
    private var onSliderChangeListener: ((ZenbefenListItemSliderLayout, Float) -> Unit)? = null
    private var format: DecimalFormat = DecimalsFormat.NO_FRACTION.decimalFormat
    private var unitSuffix: String? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet? = null) : super(
        context,
        attrs,
        ThemeAttrs.listItemStyle
    )

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = SliderGroupBinding.inflate(LayoutInflater.from(context), this)
        binding.slider.addOnChangeListener { _, value, fromUser ->
            if (!fromUser) return@addOnChangeListener
            binding.label.text = buildText(value, format, unitSuffix)
            onSliderChangeListener?.invoke(this, value)
        }
    }

    fun setLabel(title: CharSequence?) {
        // A null or empty title hides the label with GONE.
        if (TextUtils.isEmpty(title)) {
            binding.text.visibility = View.GONE
        } else {
            binding.text.text = title
            binding.text.visibility = View.VISIBLE
        }
    }

    fun setLabel(@StringRes title: Int) {
        binding.text.setText(title)
        binding.text.visibility = View.VISIBLE
    }

    fun setOnSliderChangeListener(listener: ((ZenbefenListItemSliderLayout, Float) -> Unit)?) {
        this.onSliderChangeListener = listener
    }

    fun getOnSliderChangeListener(): ((ZenbefenListItemSliderLayout, Float) -> Unit)? {
        return onSliderChangeListener
    }

    fun configure(
        min: Double,
        max: Double,
        step: Float?,
        value: Double,
        format: DecimalsFormat,
        unit: MeasurementUnit
    ) {
        this.format = format.decimalFormat
        this.unitSuffix = unit.suffix
        // Clamps into min..max before converting to Float, e.g. value 12 with max 10 gives 10.
        var sliderValue = value.coerceAtLeast(min).coerceAtMost(max).toFloat()
        var sliderStep = 0f

        // A null, zero or misaligned step leaves sliderStep at 0. That skips the snapping below
        // and is what gets passed as the slider's step size.
        if (step != null && step != 0f && isStepAligned(min.toFloat(), max.toFloat(), step)) {
            sliderStep = step
        }

        // Example: min 0, step 0.5 and value 1.3 gives 1.3 - 0.3 = 1.0, and the value text below
        // shows this snapped value.
        if (sliderStep > 0) {
            // snap the value down onto the step grid that starts at min
            sliderValue -= (sliderValue - min.toFloat()) % sliderStep
        }
        binding.label.text = buildText(sliderValue, this.format, unitSuffix)

        // the slider needs a non-empty range, so widen a degenerate one
        if (min == max) {
            // Both bounds zero gives 0..1; otherwise the range spans 0 and max.
            if (max == 0.0) {
                binding.slider.valueFrom = min.toFloat()
                binding.slider.valueTo = 1.0f
            } else {
                // For example, min = max = 5 gives 0..5 and min = max = -3 gives -3..0, so the
                // clamped value stays inside the range.
                binding.slider.valueFrom = minOf(0.0f, max.toFloat())
                binding.slider.valueTo = maxOf(0.0f, max.toFloat())
            }
        } else {
            binding.slider.valueFrom = min.toFloat()
            binding.slider.valueTo = max.toFloat()
        }
        // The bounds are set first, so the value and step size are applied against the new range.
        binding.slider.value = sliderValue
        binding.slider.stepSize = sliderStep
    }

}
