/*
 * Stores a column count for each integer key and notifies listeners when a count is stored. The
 * current key starts at 2, and a key with no stored count reports 12.
 */
package cc.zenbefen.dashboard.views.weltera

import android.util.SparseIntArray

class ColumnSpanState {

    private val columnsByKey = SparseIntArray()

    private var key: Int = 2
    private var defaultColumns: Int = 12

    private var listeners: HashSet<ColumnsListener>? = null

    private fun columnsFor(array: SparseIntArray, key: Int): Int {
        val columns = array.get(key, -1)
        return if (columns == -1) defaultColumns else columns
    }

    fun addListener(listener: ColumnsListener) {
        if (listeners == null) {
            listeners = HashSet()
        }
        listeners?.add(listener)
        // A new listener is called at once with the count for the current key.
        listener.onColumnsChanged(getColumns())
    }

    fun getKey() = key

    fun getColumns() = columnsFor(columnsByKey, key)

    fun removeListener(listener: ColumnsListener) {
        listeners?.remove(listener)
    }

    fun setKey(key: Int) {
        this.key = key
    }

    fun setColumns(key: Int, columns: Int) {
        // SparseIntArray.get returns 0 for a missing key, so storing 0 under a new key does
        // nothing. Listeners are told of the new count even when key is not the current key.
        if (columnsByKey.get(key) == columns) return

        columnsByKey.put(key, columns)
        listeners?.forEach { l -> l.onColumnsChanged(columns) }
    }

    interface ColumnsListener {
        fun onColumnsChanged(columns: Int)
    }

}
