/*
 * Gives GridLayoutManager a span size and a starting column for each tile in the adapter, using
 * the template found by the tile's templateId. setSpanCount stores its argument and packs the
 * tiles into rows whose width is the larger of that argument and the constructor count. The
 * overrides then read the two SparseIntArrays, falling back to column 0 and span 1.
 */
package cc.zenbefen.dashboard.views.weltera

import android.util.SparseIntArray
import androidx.recyclerview.widget.GridLayoutManager
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import app.weltera.WelteRaAdapter

class TileSpanSizeLookup(private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {

    private var tileData: WelteRaAdapter? = null

    private val tileSpans = SparseIntArray()
    private val tileSpanIndices = SparseIntArray()

    private var position = -1

    private fun tileSpan(tileTemplate: TileTemplate?): Int {
        if (tileTemplate == null) return 1

        // A full-width template takes the whole row width. This relies on position being set
        // before computeTileSpans runs, which setSpanCount does.
        return if (tileTemplate.mode.isFullWidth) position.coerceAtLeast(spanCount) else 1
    }

    private fun computeTileSpans(spanCount: Int) {
        tileData ?: return

        var tileIndex = 0
        var tileCount = 0
        for (tile in tileData!!.getTiles()) {
            val tileTemplate = tileData!!.getTemplateById(tile.templateId)
            val spanSize = tileSpan(tileTemplate)

            // A tile that would overflow wraps to column 0, and an exactly filled row resets the
            // count.
            if (tileCount + spanSize > spanCount) tileCount = 0

            tileSpans.put(tileIndex, spanSize)
            tileSpanIndices.put(tileIndex, tileCount % spanCount)

            tileIndex++
            tileCount += spanSize

            if (tileCount == spanCount) tileCount = 0
        }
    }

    override fun getSpanIndex(position: Int, count: Int): Int {
        // With no tiles, positions fill the columns in order.
        if (tileData == null) return position % count

        return tileSpanIndices.get(position, 0)
    }

    override fun getSpanSize(position: Int): Int {
        if (tileData == null) return 1

        return tileSpans.get(position, 1)
    }

    fun setAdapter(tiles: WelteRaAdapter?) {
        tileData = tiles
    }

    fun setSpanCount(position: Int) {
        this.position = position
        computeTileSpans(position.coerceAtLeast(spanCount))
    }

}
