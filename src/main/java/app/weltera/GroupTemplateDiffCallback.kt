package app.weltera

import androidx.recyclerview.widget.DiffUtil
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate

/**
 * Compares two snapshots of group templates for DiffUtil. Each snapshot is copied element by
 * element into the callback's own list, so later changes to the caller's ArrayList do not alter
 * it. A row counts as the same item only when both id and mode match, so a template whose mode
 * changes is diffed as removed and inserted. Contents compare with GroupTemplate's equality, and
 * clear releases both snapshots after a diff is dispatched.
 */
class GroupTemplateDiffCallback : DiffUtil.Callback() {

    private val newList = ArrayList<GroupTemplate>()
    private val oldList = ArrayList<GroupTemplate>()

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newRow = newList[newItemPosition]
        val oldRow = oldList[oldItemPosition]

        return newRow == oldRow
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldRow = oldList[oldItemPosition]
        val newRow = newList[newItemPosition]

        return oldRow.id == newRow.id && oldRow.mode == newRow.mode
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    fun setNewRows(rows: ArrayList<GroupTemplate>) {
        if (!newList.isEmpty())
            newList.clear()

        for (row in rows) {
            newList.add(row)
        }
    }

    fun setOldRows(rows: ArrayList<GroupTemplate>) {
        if (!oldList.isEmpty())
            oldList.clear()

        for (row in rows) {
            oldList.add(row)
        }
    }

    fun clear() {
        newList.clear()
        oldList.clear()
    }
}
