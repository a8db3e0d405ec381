package cc.zenbefen.theme.material

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Where a bar shown from a view goes: the nearest CoordinatorLayout above it, else the window's
 * content frame, else the outermost FrameLayout on the way up.
 */
object ViewParents {

    @JvmStatic
    fun findSuitableParent(view: View?): ViewGroup? {
        var current = view
        var fallback: ViewGroup? = null
        while (current != null) {
            if (current is CoordinatorLayout) {
                return current
            }
            if (current is FrameLayout) {
                if (current.id == android.R.id.content) {
                    return current
                }
                fallback = current
            }
            current = current.parent as? View
        }
        return fallback
    }
}
