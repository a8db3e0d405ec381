/*
 * Attaches the orientation-driven layout listeners to views and hides the system bars for an
 * activity or for a fragment's host.
 */
package app.ui.layout

import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

/**
 * Adds [PaddingAnimationListener] to this view
 */
fun View.addPaddingLayoutListener(contentView: View = this, useFourThirdsRatio: Boolean = true) {
    // The listener reacts to this view's size changes but pads contentView, which defaults to this
    // view.
    addOnLayoutChangeListener(PaddingAnimationListener(contentView, useFourThirdsRatio))
}

/**
 * Adds [TransitionPercentWidthListener] to this view
 */
fun View.addConstraintWidthLayoutListener(contentView: ConstraintLayout) {
    addOnLayoutChangeListener(TransitionPercentWidthListener(contentView))
}

/**
 * Makes system bars invisible
 */
fun Fragment.hideActivitySystemBars() = activity?.hideSystemBars()

/**
 * Hides system bars
 */
fun Activity.hideSystemBars() {
    // Every system bar type is hidden through the compat controller; for a fragment with no
    // activity, nothing happens.
    WindowInsetsControllerCompat(window, window.decorView).hide(
        WindowInsetsCompat.Type.systemBars()
    )
}
