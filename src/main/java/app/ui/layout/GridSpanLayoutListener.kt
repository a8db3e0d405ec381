/*
 * Switches a RecyclerView grid between narrowSpanCount and wideSpanCount columns as layouts turn
 * narrow or wide; with the defaults that is one column when narrow and two when wide. Without a
 * GridLayoutManager nothing changes.
 */
package app.ui.layout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpanLayoutListener(
    private val recyclerView: RecyclerView,
    private val narrowSpanCount: Int = 1,
    private val wideSpanCount: Int = 2,
) :
    OrientationLayoutChangeListener(true) {

    override fun enable(animate: Boolean) {
        val layoutManager = recyclerView.layoutManager

        if (layoutManager != null && layoutManager is GridLayoutManager) {
            layoutManager.spanCount = wideSpanCount
            // Decorations are invalidated so item offsets are recomputed for the new column count.
            recyclerView.invalidateItemDecorations()
        }
    }

    override fun disable(animate: Boolean) {
        val layoutManager = recyclerView.layoutManager

        if (layoutManager != null && layoutManager is GridLayoutManager) {
            layoutManager.spanCount = narrowSpanCount
            recyclerView.invalidateItemDecorations()
        }
    }
}
