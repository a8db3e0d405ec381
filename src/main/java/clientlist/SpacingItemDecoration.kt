/*
 * Adds vertical and, in grids, horizontal gaps around ClientListAdapter rows. It looks up each
 * child's view type and clientsStartPosition from the adapter, so it depends on that adapter's
 * layout of header, invites, client header and clients. setSpanCount must match the grid's column
 * count for the horizontal gaps to line up.
 */
package clientlist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    /**
     * With the integer division below, an odd spacing of 5 gives 10 above the first header and 2
     * on each inner column side.
     */
    private val doubleSpacing = spacing * 2
    private val halfSpacing = spacing / 2

    private var spanCount = 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        var position = parent.getChildAdapterPosition(view)

        //currently, header has the same type everywhere
        val adapter = parent.adapter!!
        when (adapter.getItemViewType(position)) {
            ClientListAdapter.TYPE_HEADER -> {
                // Only the header at position 0 gets a double top gap; the clients header and all
                // other rows get a single one.
                outRect.top = if (position == 0) doubleSpacing else spacing
            }
            else -> {
                outRect.top = spacing
            }
        }

        // Edge columns get 0 on their outer side and halfSpacing inside, so each gap between two
        // columns totals halfSpacing twice.
        if (spanCount > 1) {
            val clientsStart = (adapter as ClientListAdapter).clientsStartPosition
            // A value of 0 means there are no invites, so the adapter position is already the
            // index within the client section.
            if (clientsStart == 0) {
                //only clients
                val col = position % spanCount

                if (col == 0) {
                    //first
                    outRect.left = 0
                    outRect.right = halfSpacing
                } else if (col == (spanCount - 1)) {
                    //last
                    outRect.left = halfSpacing
                    outRect.right = 0
                } else {
                    outRect.left = halfSpacing
                    outRect.right = halfSpacing
                }
            } else if (position != 0) {
                // Positions before clientsStart - 1 are invite rows; subtracting the header at 0
                // gives their column.
                if (position < clientsStart - 1) {
                    //invites
                    position -= 1
                    val col = position % spanCount

                    if (col == 0) {
                        //first
                        outRect.left = 0
                        outRect.right = halfSpacing
                    } else if (col == (spanCount - 1)) {
                        //last
                        outRect.left  = halfSpacing
                        outRect.right = 0
                    } else {
                        outRect.left  = halfSpacing
                        outRect.right = halfSpacing
                    }
                } else if (position != (clientsStart - 1)) {
                    //clients
                    position -= clientsStart
                    // Columns count from the first client row; for example, with clientsStart 5
                    // and spanCount 3, position 6 becomes 1, a middle column.
                    val col = position % spanCount

                    if (col == 0) {
                        //first
                        outRect.left  = 0
                        outRect.right = halfSpacing
                    } else if (col == (spanCount - 1)) {
                        //last
                        outRect.left  = halfSpacing
                        outRect.right = 0
                    } else {
                        outRect.left  = halfSpacing
                        outRect.right = halfSpacing
                    }
                }
            }
        }
    }

    /**
     * Must be called with the grid's column count; the default of 1 skips all horizontal offsets.
     */
    fun setSpanCount(count: Int) {
        spanCount = count
    }
}
