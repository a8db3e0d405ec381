/*
 * DiffUtil callback over tile templates. Unlike the tile callback, the old and new lists are
 * loaded by separate calls, setOldRows and setNewRows, and a list that was never set has size
 * zero. Items match on both id and mode, and contents on ==.
 */
package app.weltera

import androidx.recyclerview.widget.DiffUtil
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

class TileTemplateDiffCallback : DiffUtil.Callback() {

    private val newList: MutableList<TileTemplate> = ArrayList()
    private val oldList: MutableList<TileTemplate> = ArrayList()

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = newList[newItemPosition]
        val oldItem = oldList[oldItemPosition]
        return newItem == oldItem
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Both id and mode must match, so id 5 in one mode and id 5 in another are different
        // items, diffed as one removal and one insertion.
        return oldItem.id == newItem.id && oldItem.mode == newItem.mode
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    fun clear() {
        newList.clear()
        oldList.clear()
    }

    /**
     * Copies the template references into its own list, replacing any earlier contents.
     */
    fun setNewRows(newRows: List<TileTemplate>) {
        if (!newList.isEmpty()) {
            newList.clear()
        }

        for (template in newRows) {
            newList.add(template)
        }
    }

    fun setOldRows(oldRows: List<TileTemplate>) {
        if (!oldList.isEmpty()) {
            oldList.clear()
        }

        for (template in oldRows) {
            oldList.add(template)
        }
    }
}
