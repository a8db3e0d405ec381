/*
 * Adds spacing around each grid item using the column, span size and row that AlertSpanSizeLookup
 * computed, so computeSpans must have run for the current adapter data first. Items on the grid's
 * outer edge get outerSpacing on that side and innerSpacing elsewhere.
 */
package app.alerts

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

public class GridSpacingItemDecoration(
    private val spanSizeLookup: AlertSpanSizeLookup,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Both spacings derive from spanCount: with 2 spans, inner is 2 and outer 4 pixels.
     */
    private val innerSpacing: Int = spanCount
    private val outerSpacing: Int = spanCount * 2

    private var spanIndex: Int = 1

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val spanSize = spanSizeLookup.getSpanSize(position)
        val column = spanSizeLookup.getSpanIndex(position, spanIndex)
        val row = spanSizeLookup.getRowIndex(position)
        val rowCount = spanSizeLookup.rowCount

        if (column == 0) { // if start item
            outRect.left = outerSpacing
            // spanIndex is passed as the span count here; at 1, any item of span size 1 counts as
            // full width and gets outerSpacing on both sides.
            if (spanSize != spanIndex) { // if not full width
                outRect.right = innerSpacing
            } else {
                outRect.right = outerSpacing
            }
        } else if (column + spanSize == spanIndex) { // if last item
            outRect.left = innerSpacing
            outRect.right = outerSpacing
        } else {
            outRect.left = innerSpacing
            outRect.right = innerSpacing
        }

        // Example: with rowCount 1, row 0 gets outer top and bottom; with rowCount 3, row 2 gets
        // inner top and outer bottom.
        if (row == 0) { // if top row
            outRect.top = outerSpacing
            outRect.bottom = if (rowCount != 1)
                innerSpacing // if not single row
            else
                outerSpacing
        } else if (row == rowCount - 1) { // else if bottom row
            outRect.top = innerSpacing
            outRect.bottom = outerSpacing
        } else {
            outRect.top = innerSpacing
            outRect.bottom = innerSpacing
        }
    }
}
