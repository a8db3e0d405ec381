package cc.zenbefen.theme.wheel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pads the wheel's first item from the top and its last item from the bottom by half the free
 * height, so any item can scroll to the wheel's middle, where the selection is read.
 */
class WheelItemDecoration : RecyclerView.ItemDecoration() {

    private var childSize = -1
    private var parentSize = -1

    fun setChildSize(size: Int) {
        childSize = size
    }

    fun setParentSize(size: Int) {
        parentSize = size
    }

    /** The space above the first item (and below the last); -1 while a size is not known. */
    fun computeEdgeOffset(): Int {
        if (childSize < 0 || parentSize < 0) {
            return -1
        }
        return ((parentSize - childSize) / 2).coerceAtLeast(0)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val offset = computeEdgeOffset()
        if (offset <= 0) {
            outRect.setEmpty()
            return
        }
        val position = parent.getChildAdapterPosition(view)
        val count = state.itemCount
        outRect.set(0, if (position == 0) offset else 0, 0, if (position == count - 1) offset else 0)
    }
}
