package cc.zenbefen.theme.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * A pill outline: a rounded rectangle over the whole view whose corner radius is half its height,
 * so a view that clips to it gets fully rounded ends.
 */
class ClipOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
    }
}
