/*
 * Works out a grid column count for a RecyclerView from its measured size and keeps the result in
 * spanCount, where -1 means no count applies. updateSpanCount computes a count only when the list
 * is measured, is at least as wide as it is tall, and the configuration is landscape. In every
 * other case it resets spanCount to -1, which both getters turn into minColumnSize.
 */
package cc.zenbefen.dashboard.views.weltera

import android.content.res.Configuration
import androidx.recyclerview.widget.RecyclerView
import app.util.DeviceUtils

class AutoSpanCounter(private val minColumnSize: Int) {

    private var spanCount = -1

    // Adds spans until a column is narrower than the target, then steps back if that column is much too narrow
    private fun fitSpanCount(width: Int, target: Int, spans: Int): Int {
        var s = spans

        var col: Int
        // Counting starts at spans + 1. Example: width 1000, target 300 and spans 2 try 3 (columns
        // 333 wide) and then 4 (columns 250 wide); 300 / 250 = 1.2 is above 1.15, so 3 is
        // returned.
        do {
            s++
            col = width / s
        } while (col >= target)

        return if (target * 1f / col > 1.15) s - 1 else s
    }

    /**
     * Takes the larger of spanCount and minColumnSize, so both -1 and any count below the minimum
     * give minColumnSize.
     */
    fun getSpanCount() = spanCount.coerceAtLeast(minColumnSize)

    fun getLastSpanCount() = if (spanCount > 0) spanCount else minColumnSize

    fun updateSpanCount(recyclerView: RecyclerView): Int {
        val listWidth = recyclerView.measuredWidth
        val listHeight = recyclerView.measuredHeight
        if (listWidth != 0 && listHeight != 0 && listWidth >= listHeight) {
            val resources = recyclerView.resources
            val metrics = resources.displayMetrics
            val configuration = resources.configuration
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val obnoRen = if (DeviceUtils.isTablet(recyclerView.context)) {
                    (metrics.widthPixels - recyclerView.paddingStart - recyclerView.paddingEnd) / (2 * minColumnSize)
                } else {
                    (metrics.heightPixels - recyclerView.paddingStart - recyclerView.paddingEnd) / minColumnSize
                }

                val columnSize = listWidth - recyclerView.paddingStart - recyclerView.paddingEnd
                val columnsCount = fitSpanCount(columnSize, obnoRen, minColumnSize)
                if (columnsCount != spanCount) {
                    spanCount = columnsCount
                }
            } else {
                if (-1 != spanCount) {
                    spanCount = -1
                }
            }
        } else {
            if (-1 != spanCount) {
                spanCount = -1
            }
        }

        return spanCount
    }
}
