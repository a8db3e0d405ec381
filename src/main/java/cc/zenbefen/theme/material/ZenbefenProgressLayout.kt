/*
 * Horizontal step indicator that shows a progress bar and a text label with the current step and
 * the total. Setting stepsCount updates the bar's maximum and then refreshes, and setting step
 * only refreshes; both paths go through updateProgress. Each constructor calls initViews, which
 * inflates the binding before any setter can use it.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import app.ui.binding5.ProgressIndicatorBinding
import app.resources5.StringIds
import app.resources5.ThemeAttrs
import app.theme.ThemeColors
import app.util.DeviceUtils
import kotlin.math.max
import kotlin.math.min

class ZenbefenProgressLayout : LinearLayout {

    private lateinit var binding: ProgressIndicatorBinding

    /**
     * Property initializers do not run the setter, so binding is first touched only when a caller
     * assigns a value after construction.
     */
    var stepsCount: Int = 1
        set(value) {
            field = value
            binding.run {
                progressIndicator.max = value
                updateProgress(step, value)
            }
        }
    var step: Int = 1
        set(value) {
            field = value
            updateProgress(value, stepsCount)
        }

    @Suppress("unused")
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        val inflater = LayoutInflater.from(context)

        orientation = HORIZONTAL
        setBackgroundColor(ThemeColors.resolveViewColor(this, ThemeAttrs.backgroundColor))

        outlineProvider = OutlineProvider()

        val paddingPx = DeviceUtils.dpToPixelsInt(8f, context)
        val paddingHorizontalPx = paddingPx * 2
        setPaddingRelative(paddingHorizontalPx, paddingPx, paddingHorizontalPx, paddingPx)

        binding = ProgressIndicatorBinding.inflate(inflater, this)
    }

    private fun updateProgress(step: Int, stepsCount: Int) {
        // Clamps the step into 1..stepsCount. For example, step 5 of 3 shows 3 and step 0 shows 1;
        // a stepsCount of 0 still yields 1.
        val currentStep = max(1, min(step, stepsCount))
        binding.progressIndicator.progress = currentStep
        binding.textView.text = resources.getString(StringIds.progressText, currentStep, stepsCount)
    }

    private class OutlineProvider : ViewOutlineProvider() {
        /**
         * Worked example: with a height of 80, the outline spans y 40 to 80, so the shadow appears
         * only along the lower half.
         */
        override fun getOutline(view: View, outline: Outline) {
            // remove outline from the top
            outline.setRect(0, view.height / 2, view.width, view.height)
        }
    }
}
