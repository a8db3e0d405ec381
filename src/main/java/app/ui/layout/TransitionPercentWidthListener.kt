/*
 * Sets every child of a ConstraintLayout that has an id to 60% width on wide layouts and to full
 * width on narrow ones, skipping AppBarLayout children, and can animate the change with a
 * transition.
 */
package app.ui.layout

import android.transition.TransitionManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.appbar.AppBarLayout

class TransitionPercentWidthListener(private val rootLayout: ConstraintLayout) :
    OrientationLayoutChangeListener(true) {

    private val constraints: ConstraintSet = ConstraintSet().apply {
        clone(rootLayout)
    }

    private fun setChildrenWidthPercent(percent: Float, animate: Boolean) {
        // A fresh set is cloned on each call, so it reflects the current children and constraints.
        val constraints = ConstraintSet().apply {
            clone(rootLayout)

            for (i in 0 until this@TransitionPercentWidthListener.rootLayout.childCount) {
                val child = this@TransitionPercentWidthListener.rootLayout.getChildAt(i)
                if (child is AppBarLayout) continue

                val id = child.id
                // Children without an id cannot be addressed in a ConstraintSet, so they are
                // skipped.
                if (id != View.NO_ID) {
                    constrainPercentWidth(id, percent)
                }
            }
        }

        // The delayed transition must begin before applyTo so that the constraint change is
        // captured and animated.
        if (animate) {
            TransitionManager.beginDelayedTransition(rootLayout)
        }

        constraints.applyTo(rootLayout)
    }

    override fun enable(animate: Boolean) {
        setChildrenWidthPercent(0.6f, animate)
    }

    override fun disable(animate: Boolean) {
        setChildrenWidthPercent(1f, animate)
    }

    companion object
}
