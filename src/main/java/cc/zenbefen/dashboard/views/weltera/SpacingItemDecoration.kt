/*
 * Adds the same spacing on all four sides of every item, so neighbouring items end up twice the
 * spacing apart.
 */
package cc.zenbefen.dashboard.views.weltera

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        with(outRect) {
            top = spacing
            left = spacing
            right = spacing
            bottom = spacing
        }
    }

}
