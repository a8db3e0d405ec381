/*
 * Feeds DiffUtil two arrays of AutomationListEntry set through setLists, compares them by index,
 * and is emptied with clearLists once the diff is computed. Items match when the entries are equal
 * by equals; contents match when status, isRunning and id all agree.
 */
package app.automation.list

import androidx.recyclerview.widget.DiffUtil
import com.zenbefen.android.model.core.automation.AutomationListEntry

/**
 * [DiffUtil.Callback] for [AutomationListEntry] entries
 */
class AutomationDiffCallback : DiffUtil.Callback() {

    private var oldItems: Array<AutomationListEntry> = AutomationListEntry.EMPTY
    private var newItems: Array<AutomationListEntry> = AutomationListEntry.EMPTY

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        // Any difference in status or running flag marks the row as changed, so it is rebound.
        if (oldItem.status != newItem.status) return false
        if (oldItem.isRunning != newItem.isRunning) return false

        return oldItem.id == newItem.id
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    /**
     * Clear [oldItems] and [newItems]
     */
    fun clearLists() {
        // Drops the references so the callback holds neither array after the diff.
        oldItems = AutomationListEntry.EMPTY
        newItems = AutomationListEntry.EMPTY
    }

    /**
     * Set old and new item sets
     *
     * @param oldItems current items
     * @param newItems new items
     */
    fun setLists(
        oldItems: Array<AutomationListEntry>,
        newItems: Array<AutomationListEntry>
    ) {
        this.newItems = newItems
        this.oldItems = oldItems
    }
}
