/*
 * Gives GridLayoutManager span sizes and starting columns for a grid that shows either tiles or
 * groups, laid out either one entry per item or one entry per template. Four pairs of
 * SparseIntArrays hold the precomputed layouts. Tile layouts are packed into rows of tileColumns
 * and group layouts into rows of groupColumns, each widened to the matching position when that is
 * larger. update and the two position setters fill the arrays. The groupMode and templateMode
 * flags only choose which pair the overrides read, so flipping a flag needs no recomputation.
 */
package cc.zenbefen.dashboard.views.weltera

import android.util.SparseIntArray
import androidx.recyclerview.widget.GridLayoutManager
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import app.weltera.WelteRaAdapter2 as TilesAndGroupsAdapter

class WelteRaSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    private var welteRa: TilesAndGroupsAdapter? = null
    private var templateMode = false
    private var groupMode = false

    private val tileSpans = SparseIntArray()
    private val tileColumnIndices = SparseIntArray()

    private val groupSpanSizes = SparseIntArray()
    private val groupColumnIndices = SparseIntArray()

    private val tileGroupSpans = SparseIntArray()
    private val tileGroupIndices = SparseIntArray()

    private val groupSpanWidths = SparseIntArray()
    private val groupIndexOffsets = SparseIntArray()

    private var tilePosition = -1
    private var groupPosition = -1

    /**
     * Both stay 1 until update copies them from a WelteRa, so position setters called before that
     * pack rows at least 1 wide.
     */
    private var tileColumns: Int = 1
    private var groupColumns: Int = 1

    private fun groupSpan(groupTemplate: GroupTemplate?): Int {
        if (groupTemplate == null) return 1

        // A full-width group template takes the whole group row, which is the same value
        // setGroupPosition passes as the row width.
        return if (groupTemplate.mode.isFullWidth) groupPosition.coerceAtLeast(groupColumns) else 1
    }

    private fun tileSpan(tileTemplate: TileTemplate?): Int {
        if (tileTemplate == null) return 1

        return if (tileTemplate.mode.isFullWidth) tilePosition.coerceAtLeast(tileColumns) else 1
    }

    /**
     * Builds the per-group layout: each group in the adapter is looked up by its templateId and
     * packed from left to right, wrapping when it would overflow. This layout is read when
     * groupMode is on and templateMode is off.
     */
    private fun computeGroupLayout(spanCount: Int) {
        welteRa ?: return

        var groupIndex = 0
        var groupCount = 0
        for (group in welteRa!!.groups) {
            val groupTemplate = welteRa!!.getGroupTemplate(group.templateId)
            val size = groupSpan(groupTemplate)

            if (groupCount + size > spanCount) groupCount = 0

            tileGroupSpans.put(groupIndex, size)
            tileGroupIndices.put(groupIndex, groupCount % spanCount)

            groupIndex++
            groupCount += size

            if (groupCount == spanCount) groupCount = 0
        }
    }

    /**
     * Builds the per-template layout over the adapter's group templates, indexed by their order in
     * groupTemplates. This layout is read when both modes are on.
     */
    private fun computeGroupSpans(spanCount: Int) {
        welteRa ?: return

        val groupTypeCount = welteRa!!.groupTemplates.size
        var groupIndex = 0
        for (groupType in 0 until groupTypeCount) {
            val currGroupTemplate: GroupTemplate =
                welteRa!!.groupTemplates.valueAt(groupType) as GroupTemplate
            val size = groupSpan(currGroupTemplate)

            if (groupIndex + size > spanCount) groupIndex = 0

            groupSpanWidths.put(groupType, size)
            groupIndexOffsets.put(groupType, groupIndex % spanCount)

            groupIndex += size
            if (groupIndex == spanCount) groupIndex = 0
        }
    }

    /**
     * Builds the per-tile layout, which is read when both modes are off. Example with tileColumns
     * 3: a normal tile and then a full-width tile both land in column 0, and the second one spans
     * 3.
     */
    private fun computeTileLayout(spanCount: Int) {
        welteRa ?: return

        var tileIndex = 0
        var tileCount = 0
        for (tile in welteRa!!.tiles) {
            val tileTemplate = welteRa!!.getTileTemplate(tile.templateId)
            val spanSize = tileSpan(tileTemplate)

            if (tileCount + spanSize > spanCount) tileCount = 0

            tileSpans.put(tileIndex, spanSize)
            tileColumnIndices.put(tileIndex, tileCount % spanCount)

            tileIndex++
            tileCount += spanSize

            if (tileCount == spanCount) tileCount = 0
        }
    }

    /**
     * Builds the per-tile-template layout, stored in groupSpanSizes and groupColumnIndices. It
     * clears them first and is read when groupMode is off and templateMode is on.
     */
    private fun computeTileSpans(spanCount: Int) {
        welteRa ?: return

        groupSpanSizes.clear()
        groupColumnIndices.clear()

        val tileTypeCount = welteRa!!.tileTemplates.size
        var tileIndex = 0
        for (tileType in 0 until tileTypeCount) {
            val currTileTemplate: TileTemplate =
                welteRa!!.tileTemplates.valueAt(tileType) as TileTemplate
            val spanSize = tileSpan(currTileTemplate)

            if (tileIndex + spanSize > spanCount) tileIndex = 0

            groupSpanSizes.put(tileType, spanSize)
            groupColumnIndices.put(tileType, tileIndex % spanCount)

            tileIndex += spanSize
            if (tileIndex == spanCount) tileIndex = 0
        }
    }

    override fun getSpanIndex(position: Int, spanCount: Int): Int {
        // With no data, every item takes one span, so position 0 maps to column 0.
        if (welteRa == null) return position % spanCount

        if (groupMode) {
            return if (templateMode) groupIndexOffsets.get(position, 0) else tileGroupIndices.get(
                position,
                0
            )
        }

        return if (templateMode) {
            // Items after the templates are laid out on the tile columns
            if (position >= groupSpanSizes.size()) {
                // Example: with 3 tile templates and tileColumns 4, position 9 goes in column (9 -
                // 3) % 4 = 2.
                return (position - groupSpanSizes.size()) % tileColumns
            } else groupColumnIndices.get(position, 0)
        } else tileColumnIndices.get(position, 0)
    }

    override fun getSpanSize(position: Int): Int {
        if (welteRa == null) return 1

        if (groupMode) {
            // A group template position missing from the map spans the whole groupColumns.
            return if (templateMode) groupSpanWidths.get(position, groupColumns) else tileGroupSpans.get(
                position,
                1
            )
        }

        return if (templateMode) {
            // A tile template position missing from the map spans tileColumns, and positions past
            // the templates span 1.
            if (position < groupSpanSizes.size()) groupSpanSizes.get(position, tileColumns) else 1
        } else tileSpans.get(position, 1)
    }

    /**
     * This setter and the two mode setters only store values; the layouts are not recomputed.
     */
    fun setWelteRa(welteRa: TilesAndGroupsAdapter?) {
        this.welteRa = welteRa
    }

    fun setGroupMode(mode: Boolean) {
        groupMode = mode
    }

    fun setGroupPosition(position: Int) {
        groupPosition = position
        val spanCount = position.coerceAtLeast(groupColumns)
        computeGroupSpans(spanCount)
        computeGroupLayout(spanCount)
    }

    fun setTilePosition(position: Int) {
        tilePosition = position
        val spanCount = position.coerceAtLeast(tileColumns)
        computeTileSpans(spanCount)
        computeTileLayout(spanCount)
    }

    fun setTemplateMode(mode: Boolean) {
        templateMode = mode
    }

    fun update(welteRa: WelteRa, tilePosition: Int, groupPosition: Int) {
        // The columns are stored before computing because tileSpan and groupSpan read them, along
        // with the positions set next.
        this.tileColumns = welteRa.tileColumns
        this.groupColumns = welteRa.groupColumns

        this.tilePosition = tilePosition
        this.groupPosition = groupPosition

        var spanCount = tilePosition.coerceAtLeast(tileColumns)
        computeTileSpans(spanCount)
        computeTileLayout(spanCount)

        spanCount = groupPosition.coerceAtLeast(groupColumns)
        computeGroupSpans(spanCount)
        computeGroupLayout(spanCount)
    }

}
