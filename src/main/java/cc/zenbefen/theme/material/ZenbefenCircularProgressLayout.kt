/*
 * A FrameLayout that inflates the circularProgress layout into itself, so using the tag gives that
 * layout's content whichever constructor runs.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.resources5.LayoutIds

class ZenbefenCircularProgressLayout : FrameLayout {
    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        View.inflate(context, LayoutIds.circularProgress, this)
    }
}
