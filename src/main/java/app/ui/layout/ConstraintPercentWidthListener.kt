/*
 * Switches one child of a ConstraintLayout to 60% width on wide layouts and back to full width on
 * narrow ones, reusing a constraint set cloned once at construction.
 */
package app.ui.layout

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

class ConstraintPercentWidthListener(
    @param:IdRes private val targetViewId: Int,
    private val rootLayout: ConstraintLayout,
) :
    OrientationLayoutChangeListener(true) {

    private val constraints: ConstraintSet = ConstraintSet().apply {
        clone(rootLayout)
    }

    override fun enable(animate: Boolean) {
        // The animate flag is ignored, so the width changes at once.
        constraints.constrainPercentWidth(targetViewId, 0.6f)

        constraints.applyTo(rootLayout)
    }

    override fun disable(animate: Boolean) {
        constraints.constrainPercentWidth(targetViewId, 1f)

        constraints.applyTo(rootLayout)
    }

    companion object
}
