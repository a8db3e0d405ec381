/*
 * Grid span lookup that caches a span size, span index and row for every adapter position.
 * computeLayout walks the adapter in order. Header, footer and events whose description has at
 * least 100 characters take the full width, and other events take one column. The cache reflects
 * only the last computeLayout run, so it must be rerun after the data changes. setSpanCount reruns
 * it after storing the new count.
 */
package log.events

import android.util.SparseIntArray
import androidx.recyclerview.widget.GridLayoutManager

class SpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    private val spanSizes: SparseIntArray = SparseIntArray()
    private val spanIndices: SparseIntArray = SparseIntArray()
    private val rowIndices: SparseIntArray = SparseIntArray()

    private var spanCount: Int = 1

    private var rowCount: Int = 0

    override fun getSpanSize(position: Int): Int {
        // Reads the cached size from the last computeLayout run.
        return spanSizes[position]
    }

    override fun getSpanIndex(position: Int, spanCount: Int): Int {
        // Returns the cached index, or the spanCount argument for a position never computed.
        return spanIndices[position, spanCount]
    }

    fun setSpanCount(adapter: LogEventAdapter, spanCount: Int) {
        this.spanCount = spanCount
        computeLayout(adapter)
    }

    fun computeLayout(adapter: LogEventAdapter) {
        var row = 0
        var column = 0

        for (position in 0 until adapter.itemCount) {
            // Once a row is full, the next item starts at column 0 of the following row.
            if (column == spanCount) {
                row++
                column = 0
            }

            // Special handling for header (2) and footer (1)
            if (adapter.getItemViewType(position) == 2
                    || adapter.getItemViewType(position) == 1) {
                // Full width at index 0. Setting column to spanCount pushes the next item onto a
                // new row.
                val spanSize = spanCount
                spanSizes.put(position, spanSize)
                spanIndices.put(position, 0)
                rowIndices.put(position, row)
                column = spanCount
                continue
            }

            // getEvent subtracts 1 for the header row.
            val event = adapter.getEvent(position)
            val eventDescriptionLength = event.description?.length

            // With spanCount 2 and the header on row 0, the events short, short, long land on rows
            // 1, 1, 2 at indices 0, 1, 0. A long event after a single short one leaves the rest of
            // that row empty.
            if (eventDescriptionLength != null && eventDescriptionLength >= 100) {
                if (column != 0) {
                    row++
                    column = 0
                }
                val spanSize = spanCount
                spanSizes.put(position, spanSize)
                spanIndices.put(position, 0)
                rowIndices.put(position, row)
                column = spanCount
            } else {
                val spanSize = 1
                spanSizes.put(position, spanSize)
                spanIndices.put(position, column)
                rowIndices.put(position, row)
                column += spanSize
            }
        }

        // Holds the zero-based index of the last row used.
        rowCount = row
    }

    companion object
}
