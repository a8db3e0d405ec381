package app.weltera

import androidx.recyclerview.widget.DiffUtil
import com.zenbefen.android.model.core.widget.weltera.Tile

/**
 * DiffUtil callback over two tile lists that setRows loads together. Tiles count as the same item
 * when their deviceId matches, and as unchanged when they are equal by ==. clear empties both
 * lists.
 */
class TileDiffCallback : DiffUtil.Callback() {

    private val newList: MutableList<Tile> = ArrayList()
    private val oldList: MutableList<Tile> = ArrayList()

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = newList[newItemPosition]
        val oldItem = oldList[oldItemPosition]
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Two tiles with the same deviceId are matched as one item even when other fields differ;
        // areContentsTheSame then decides whether it changed.
        return oldItem.deviceId == newItem.deviceId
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
     * Copies the arrays' elements into the holder's own lists, so later edits to the arrays are
     * not seen.
     */
    fun setRows(newRows: Array<Tile>, oldRows: Array<Tile>) {
        if (!newList.isEmpty()) {
            newList.clear()
        }
        newList.addAll(newRows)

        if (!oldList.isEmpty()) {
            oldList.clear()
        }
        oldList.addAll(oldRows)
    }
}
