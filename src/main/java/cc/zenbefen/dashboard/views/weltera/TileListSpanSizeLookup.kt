/*
 * Gives GridLayoutManager a span size and a starting column for each tile template. The templates
 * are packed into rows whose width is the larger of the setPosition argument and the constructor
 * count. Both maps are cleared and refilled on each setPosition. Positions past the last template
 * get span 1, and their columns cycle over the constructor count.
 */
package cc.zenbefen.dashboard.views.weltera

import android.util.SparseIntArray
import androidx.recyclerview.widget.GridLayoutManager
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import app.weltera.TileAdapter

class TileListSpanSizeLookup(private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {

    private var tileList: TileAdapter? = null

    private val tileSpans = SparseIntArray()
    private val tileSpanIndices = SparseIntArray()

    private var position = -1

    private fun tileSpan(tileTemplate: TileTemplate?): Int {
        if (tileTemplate == null) return 1

        // This is the same value as the row width passed to computeTileSpans, because setPosition
        // stores position before it computes.
        return if (tileTemplate.mode.isFullWidth) position.coerceAtLeast(spanCount) else 1
    }

    private fun computeTileSpans(spanCount: Int) {
        val templates = tileList?.templates ?: return

        tileSpans.clear()
        tileSpanIndices.clear()

        var tileCount = 0
        templates.forEachIndexed { i, tileTemplate ->
            val spanSize = tileSpan(tileTemplate)

            if (tileCount + spanSize > spanCount) tileCount = 0

            tileSpans.put(i, spanSize)
            tileSpanIndices.put(i, tileCount % spanCount)

            tileCount += spanSize

            if (tileCount == spanCount) tileCount = 0
        }
    }

    override fun getSpanIndex(position: Int, count: Int): Int {
        if (tileList == null) return position % count

        // Items after the templates are laid out on the full span count
        return if (position >= tileSpans.size()) (position - tileSpans.size()) % spanCount
        else tileSpanIndices.get(position, 0)
    }

    override fun getSpanSize(position: Int): Int {
        if (tileList == null) return 1

        // A template position missing from the map would span the full constructor count.
        return if (position < tileSpans.size()) tileSpans.get(position, spanCount) else 1
    }

    internal fun setTileList(list: TileAdapter?) {
        tileList = list
    }

    fun setPosition(position: Int) {
        this.position = position
        computeTileSpans(position.coerceAtLeast(spanCount))
    }

}
