package app.alerts

import android.util.SparseIntArray
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Provides span sizes for [EventLogAdapter] items.
 *
 * Works on assumption that Adapter is FIRST built and then
 * [computeSpans] method is called with the Adapter so that
 * information from Adapter is obtained to find whether
 * given position is last (footer) or any event.
 *
 * An event takes one span. The footer takes all [spanCount] spans.
 */
public class AlertSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    private val spanSizes = SparseIntArray()
    private val spanIndices = SparseIntArray()
    private val rowIndices = SparseIntArray()
    public var rowCount: Int = 0
        private set

    private var spanCount: Int = 1

    /**
     * Positions that computeSpans did not record return the second argument as their index.
     */
    override fun getSpanIndex(position: Int, spanSize: Int): Int {
        return spanIndices[position, spanSize]
    }

    /**
     * Positions that computeSpans did not record return 0.
     */
    override fun getSpanSize(position: Int): Int {
        return spanSizes[position]
    }

    public fun getRowIndex(position: Int): Int {
        return rowIndices[position]
    }

    public fun computeSpans(adapter: EventLogAdapter) {
        val spanSize = 1
        var layoutPos = 0
        var totalSpanSize = 0
        val totalItems = adapter.itemCount
        for (i in 0 until totalItems) {
            // A new row starts only once the previous row is full, just before the next item is
            // placed. Because the footer fills its whole row, any item after it moves down.
            if (totalSpanSize == spanCount) {
                layoutPos++
                totalSpanSize = 0
            }
            val viewType = adapter.getItemViewType(i)
            // View type 1 is the adapter's footer, which takes every span and starts at column 0.
            if (viewType == 1) { // footer
                spanSizes.put(i, spanCount)
                spanIndices.put(i, 0)
                rowIndices.put(i, layoutPos)
                totalSpanSize = spanCount
            } else {
                // process event item
                spanSizes.put(i, spanSize)
                spanIndices.put(i, totalSpanSize)
                rowIndices.put(i, layoutPos)
                totalSpanSize += spanSize
            }
        }
        // This holds the index of the last row. For example, 3 items with spanCount 1 leave it at
        // 2, and with no items it stays 0.
        rowCount = layoutPos
    }
}
