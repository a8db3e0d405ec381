/*
 * Gives GridLayoutManager a span size and a starting column for each group in the adapter, looking
 * up each group's template by its templateId. setPosition packs the groups into rows whose width
 * is the larger of its argument and the constructor count. It stores the results in two
 * SparseIntArrays that the overrides read. setGroups by itself computes nothing.
 */
package cc.zenbefen.dashboard.views.weltera

import android.util.SparseIntArray
import androidx.recyclerview.widget.GridLayoutManager
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import app.weltera.GroupAdapter

class GroupSpanSizeLookup(private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {

    private var groups: GroupAdapter? = null

    private val groupSpans = SparseIntArray()
    private val groupSpanIndices = SparseIntArray()

    private var position = -1

    private var packSpanCount = spanCount

    private fun groupSpan(groupTemplate: GroupTemplate?): Int {
        if (groupTemplate == null) return 1

        return if (groupTemplate.mode.isFullWidth) packSpanCount else 1
    }

    private fun computeGroupSpans(spanCount: Int) {
        groups ?: return
        // Set before the loop because groupSpan reads it. A full-width template spans this whole
        // row, while a missing template or any other template spans 1.
        packSpanCount = spanCount

        var groupIndex = 0
        var groupCount = 0
        for (group in groups!!.groups) {
            val groupTemplate = groups!!.findTemplate(group.templateId)
            val spanSize = groupSpan(groupTemplate)

            // A group that would overflow the row starts at column 0 of a new row, and an exactly
            // filled row resets the count.
            if (groupCount + spanSize > spanCount) groupCount = 0

            groupSpans.put(groupIndex, spanSize)
            groupSpanIndices.put(groupIndex, groupCount % spanCount)

            groupIndex++
            groupCount += spanSize

            if (groupCount == spanCount) groupCount = 0
        }
    }

    override fun getSpanIndex(position: Int, count: Int): Int {
        // With no groups, positions fill the columns in order.
        if (groups == null) return position % count

        // A position that is not in the map falls back to column 0 here and to span 1 in
        // getSpanSize.
        return groupSpanIndices.get(position, 0)
    }

    override fun getSpanSize(position: Int): Int {
        if (groups == null) return 1

        return groupSpans.get(position, 1)
    }

    fun setGroups(groups: GroupAdapter?) {
        this.groups = groups
    }

    fun setPosition(position: Int) {
        this.position = position
        computeGroupSpans(position.coerceAtLeast(spanCount))
    }

}
