package app.alerts

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

public class GridSpacingItemDecoration(
    private val spanSizeLookup: AlertSpanSizeLookup,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Outer edges get twice the inner gap. With spanCount 3, each inner side gets 3 and each grid
     * edge gets 6, and two neighbours together also leave 6 between them.
     */
    private val spacing1: Int = spanCount
    private val spacing2: Int = spanCount * 2

    private var spanIndex: Int = 1

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val spanSize = spanSizeLookup.getSpanSize(position)
        // The field spanIndex, which starts at 1, is the fallback for positions that computeSpans
        // did not record.
        val column = spanSizeLookup.getSpanIndex(position, spanIndex)
        val row = spanSizeLookup.getRowIndex(position)
        val rowCount = spanSizeLookup.rowCount

        if (column == 0) { // if start item
            outRect.left = spacing2
            // The item's span size is compared against spanIndex to decide whether it spans the
            // full row.
            if (spanSize != spanIndex) { // if not full width
                outRect.right = spacing1
            } else {
                outRect.right = spacing2
            }
        } else if (column + spanSize == spanIndex) { // if last item
            outRect.left = spacing1
            outRect.right = spacing2
        } else {
            outRect.left = spacing1
            outRect.right = spacing1
        }

        // A single row gets the outer gap on both its top and its bottom.
        if (row == 0) { // if top row
            outRect.top = spacing2
            outRect.bottom = if (rowCount != 1)
                spacing1 // if not single row
            else
                spacing2
        } else if (row == rowCount - 1) { // else if bottom row
            outRect.top = spacing1
            outRect.bottom = spacing2
        } else {
            outRect.top = spacing1
            outRect.bottom = spacing1
        }
    }
}
