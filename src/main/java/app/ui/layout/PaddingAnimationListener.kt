/*
 * Adds the same extra padding to both sides of a view on wide layouts and removes it on narrow
 * ones, animating when asked. The start and end padding read at construction are the base, and
 * each change sets both sides to base plus one shared offset. Only one animator is kept, and it is
 * cancelled before any new change.
 */
package app.ui.layout

import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DeviceUtils

class PaddingAnimationListener(
    private val view: View,
    private val useFourThirdsRatio: Boolean
) : OrientationLayoutChangeListener(useFourThirdsRatio) {

    /**
     * Holds the running animation, if any, so a later enable or disable can cancel it before it
     * keeps writing padding.
     */
    private var animator: ValueAnimator? = null
    private val startPadding: Int = view.paddingStart
    private val endPadding: Int = view.paddingEnd

    //---------------------------------------------------------------------------------------------

    private fun setPaddingStartEnd(paddingStart: Int, paddingEnd: Int) {
        view.setPaddingRelative(paddingStart, view.paddingTop, paddingEnd, view.paddingBottom)

        if (view is RecyclerView) {
            view.invalidateItemDecorations()
        }

        view.invalidate()
    }

    override fun enable(animate: Boolean) {
        // The offset is half the measured width times the aspect-ratio factor, truncated; for
        // example, a factor of 0.4 and a width of 1000 give 200 px on each side.
        val paddingDelta =
            (DeviceUtils.getAspectRatioFactor(view.context) * view.measuredWidth / 2).toInt()

        if (animate) {
            animator?.cancel()

            animator = ValueAnimator.ofInt(paddingDelta).apply {
                addUpdateListener {
                    val paddingOffset = it.animatedValue as Int
                    setPaddingStartEnd(
                        startPadding + paddingOffset,
                        endPadding + paddingOffset
                    )
                }
                duration = view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            }
            animator?.start()
        } else {
            // The running animation is cancelled first so that it cannot overwrite the padding set
            // here.
            animator?.cancel()
            view.setPaddingRelative(
                startPadding + paddingDelta,
                view.paddingTop,
                endPadding + paddingDelta,
                view.paddingBottom
            )

            if (view is RecyclerView) {
                view.invalidateItemDecorations()
            }
        }
    }

    override fun disable(animate: Boolean) {
        if (animate) {
            animator?.cancel()

            // Animates from the current start-side offset down to 0; for example, start padding
            // 216 over a base of 16 runs from 200 to 0.
            animator = ValueAnimator.ofInt(view.paddingStart - startPadding, 0).apply {
                // The same animated offset is added to each captured base padding, so both sides
                // end at their original values.
                addUpdateListener {
                    val paddingOffset = it.animatedValue as Int
                    setPaddingStartEnd(startPadding + paddingOffset, endPadding + paddingOffset)
                }
                duration = view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            }
            animator?.start()
        } else {
            animator?.cancel()
            setPaddingStartEnd(startPadding, endPadding)
        }
    }
}
