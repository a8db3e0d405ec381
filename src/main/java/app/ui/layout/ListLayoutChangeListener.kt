/*
 * Tells the orientationChanged callback whether a list view should use a double layout. It decides
 * this from the view's laid-out width, the screen width and the orientation, and keeps the last
 * width and orientation between layouts.
 */
package app.ui.layout

import android.content.res.Configuration
import android.view.View

internal class ListLayoutChangeListener(private val orientationChanged: (inDoubleLayout: Boolean) -> Unit) :
    View.OnLayoutChangeListener {
    private var lastWidth: Int = 0
    private var lastOrientation: Int = 0

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val currentWidth = right - left
        val currentOrientation = v.resources.configuration.orientation

        // The first layout, and any orientation change, only record width and orientation, so the
        // callback waits for a later width change. lastOrientation starts at 0, which matches no
        // real orientation.
        if (lastOrientation == currentOrientation) {
            if (lastWidth != currentWidth) {
                lastWidth = currentWidth
                if (lastWidth < v.resources.displayMetrics.widthPixels) {
                    // the view is narrower than the screen, so no double layout
                    orientationChanged(false)
                } else {
                    // For example, a 2400 px wide view on a 2400 px landscape screen reports true,
                    // while a 1200 px view on that screen reports false.
                    orientationChanged(currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
                }
            }
        } else {
            lastWidth = currentWidth
            lastOrientation = currentOrientation
        }
    }
}
