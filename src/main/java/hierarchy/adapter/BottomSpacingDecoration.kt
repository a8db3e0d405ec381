/*
 * Adds bottom spacing under the first row only, and only while the attached hierarchy adapter
 * reports hidden items; every other row keeps a zero offset.
 */
package hierarchy.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BottomSpacingDecoration(
    private val bottomSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // With no adapter attached, the offsets stay unchanged.
        val adapter = parent.adapter as HierarchyAdapter? ?: return
        if (adapter.hasHiddenItems()) {
            val itemPosition = parent.getChildAdapterPosition(view)
            if (itemPosition == 0) {
                outRect.bottom = bottomSpacing
            }
        }
    }
}
