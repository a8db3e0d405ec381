/*
 * Gives GridLayoutManager a span size and a starting column for each group template position.
 * setPosition fills two SparseIntArrays from the adapter's templates, using the larger of its
 * argument and the constructor count as the row width. The overrides read those arrays back, so
 * setGroups has to be followed by setPosition.
 */
package cc.zenbefen.dashboard.views.weltera

import android.util.SparseIntArray
import androidx.recyclerview.widget.GridLayoutManager
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import app.weltera.GroupTemplateAdapter

class GroupListSpanSizeLookup(private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {

    private var groups: GroupTemplateAdapter? = null

    private val groupSpans = SparseIntArray()
    private val groupSpanIndices = SparseIntArray()

    private var position = -1

    private fun groupSpan(groupTemplate: GroupTemplate?): Int {
        if (groupTemplate == null) return 1

        return if (groupTemplate.mode.isFullWidth) spanCount else 1
    }

    private fun computeGroupSpans(spanCount: Int) {
        val templates = groups?.templates ?: return

        var groupCount = 0
        templates.forEachIndexed { i, groupTemplate ->
            val spanSize = if (groupTemplate?.mode?.isFullWidth == true) spanCount else groupSpan(groupTemplate)

            // Rows fill from left to right, and an item that would overflow starts a new row.
            // Example with a width of 3 and templates normal, full-width, normal: they get columns
            // 0, 0 (spanning 3) and 0, because the filled row resets the count.
            if (groupCount + spanSize > spanCount) groupCount = 0

            groupSpans.put(i, spanSize)
            groupSpanIndices.put(i, groupCount % spanCount)

            groupCount += spanSize

            if (groupCount == spanCount) groupCount = 0
        }
    }

    override fun getSpanIndex(position: Int, count: Int): Int {
        // With no adapter, positions fill the columns in order.
        if (groups == null) return position % count

        // A position that is not in the map falls back to column 0 here and to span 1 in
        // getSpanSize.
        return groupSpanIndices.get(position, 0)
    }

    override fun getSpanSize(position: Int): Int {
        if (groups == null) return 1

        return groupSpans.get(position, 1)
    }

    fun setGroups(groups: GroupTemplateAdapter?) {
        this.groups = groups
    }

    fun setPosition(position: Int) {
        this.position = position
        computeGroupSpans(position.coerceAtLeast(spanCount))
    }

}
