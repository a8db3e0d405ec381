/*
 * Compares two EventSnapshot row layouts for DiffUtil, so LogEventAdapter can animate the change
 * from its current snapshot to a new one. The adapter fills oldData, newData and both footer flags
 * before each calculateDiff call, giving the callback a before and an after state. List sizes
 * count the snapshot rows plus a footer row when its flag is set and rows exist. Rows are matched
 * by view type and event id, and range rows are resolved through indexMap into the events array.
 */
package app.log.view

import androidx.recyclerview.widget.DiffUtil
import app.log.view.LogEventAdapter.Companion.ITEM_RANGE_VIEW_TYPE
import app.log.view.LogEventAdapter.Companion.ITEM_UNKNOWN_TYPE

class EventDiffCallback : DiffUtil.Callback() {

    var oldHasFooter = false
    var newHasFooter = false

    var oldData = EventSnapshot()
    var newData = EventSnapshot()

    override fun getOldListSize(): Int {
        // A footer counts only when there are rows: 3 rows with oldHasFooter gives 4, while 0 rows
        // gives 0 whatever the flag.
        return oldData.indexMap.size() + if (oldHasFooter && oldData.indexMap.size() != 0) 1 else 0
    }

    override fun getNewListSize(): Int {
        return newData.indexMap.size() + if (newHasFooter && newData.indexMap.size() != 0) 1 else 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldViewType = oldData.types[oldItemPosition, ITEM_UNKNOWN_TYPE]
        if (oldViewType == ITEM_UNKNOWN_TYPE) return true
        return when (oldViewType) {
            ITEM_RANGE_VIEW_TYPE -> true
            else -> oldData.array[oldItemPosition] == newData.array[newItemPosition]
        }
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        // -1 marks a position with no type entry, such as the footer slot past the last row, so
        // such a pair is never reported as having equal contents.
        val oldViewType = oldData.types[oldItemPosition, -1]
        val newViewType = newData.types[newItemPosition, -1]
        if (oldViewType != -1 && newViewType != -1 && oldViewType == newViewType) {
            when (oldViewType) {
                ITEM_UNKNOWN_TYPE -> return true
                ITEM_RANGE_VIEW_TYPE -> {
                    // ranges match when the events they point to have the same id
                    val oldRawIndex = oldData.indexMap[oldItemPosition, -1]
                    val newRawIndex = newData.indexMap[newItemPosition, -1]
                    if (oldRawIndex >= 0 && newRawIndex >= 0) {
                        val oldLogEvent = oldData.events[oldRawIndex]
                        val newLogEvent = newData.events[newRawIndex]
                        return oldLogEvent.id == newLogEvent.id
                    }
                    return false
                }
                else -> {
                    val oldEvent = oldData.array[oldItemPosition]
                    val newEvent = newData.array[newItemPosition]
                    return oldEvent.id == newEvent.id
                }
            }
        }
        return false
    }
}
