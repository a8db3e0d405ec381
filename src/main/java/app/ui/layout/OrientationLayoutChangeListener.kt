package app.ui.layout

import android.content.res.Configuration
import android.view.View

/**
 * Layout listener util that executes enable/disable methods when the orientation change
 *
 * E.g. when the screen is big logic that is meant for big screen should be applied,
 * [enable] should be called
 *
 *
 * When the screen is small logic [disable] should be called
 */
abstract class OrientationLayoutChangeListener(
    private val useFourThirdsRatio: Boolean
) :
    LayoutStrategy(), View.OnLayoutChangeListener {

    /**
     * The value is null until the first layout pass that changes size. After that it holds true
     * for the narrow (disabled) state and false for the wide (enabled) state.
     */
    private var lastWideState: Boolean? = null

    override fun onLayoutChange(
        v: View,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val oldDW = oldRight - oldLeft
        val oldDH = oldBottom - oldTop
        val dw = r - l
        val dh = b - t

        // Layout passes that keep the same size are ignored, so enable and disable run only when
        // the size changes.
        if (dw == oldDW && dh == oldDH) {
            return
        }

        //! oldDW == 0 && oldDH == 0 - which means that size of the view is not calculated yet
        //! so this smells as initial layout.
        if (lastWideState == null || oldDW == 0 && oldDH == 0) {
            if (v.resources.configuration.orientation ==
                Configuration.ORIENTATION_PORTRAIT
            ) {
                // Portrait is always treated as narrow, whatever the width-to-height ratio.
                lastWideState = true
                disable(false)
            } else {
                val isNarrowScreen =
                    dw < (if (useFourThirdsRatio) (dh * 1.3333334f).toInt() else 2 * dh)
                lastWideState = isNarrowScreen
                if (!lastWideState!!) {
                    enable(false)
                } else {
                    disable(false)
                }
            }
            return
        }


        if (v.resources.configuration.orientation ==
            Configuration.ORIENTATION_PORTRAIT
        ) {
            // When already narrow, nothing is done, so disable does not run again on every
            // portrait resize.
            if (lastWideState!!.not()) {
                lastWideState = true
                disable(false)
            }

            return
        }

        val isNarrowScreen = dw < (if (useFourThirdsRatio) (dh * 1.3333334f).toInt() else 2 * dh)
        if (lastWideState != isNarrowScreen) {
            lastWideState = isNarrowScreen
            if (lastWideState!!) {
                // The animate argument is true only when the previous size was wider than the
                // limit. A change that comes from a non-wide size stays instant.
                disable(oldDW > (if (useFourThirdsRatio) (oldDH * 1.3333334f).toInt() else 2 * oldDH))
            } else {
                enable(dw > (if (useFourThirdsRatio) (dh * 1.3333334f).toInt() else 2 * dh))
            }
        }
    }
}
