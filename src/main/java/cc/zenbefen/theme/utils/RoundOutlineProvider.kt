/*
 * Gives a view an outline over its full bounds, rounded by the set radius, or a plain rectangle
 * when the radius is zero.
 */
package cc.zenbefen.theme.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundOutlineProvider(private var radius: Float = 0f) : ViewOutlineProvider() {
    /**
     * Only stores the radius; the view keeps its old outline until it is asked again, for example
     * through View.invalidateOutline.
     */
    fun setRadius(radius: Float) {
        this.radius = radius
    }

    override fun getOutline(view: View, outline: Outline) {
        if (radius == 0f) {
            outline.setRect(0, 0, view.width, view.height)
        } else {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
}
