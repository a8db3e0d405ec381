/*
 * Keeps one int id per list position and hands out fresh negative ids from a falling counter.
 * Callers keep it in step with their list by resizing, appending, removing or swapping by id.
 */
package cc.zenbefen.theme.utils

import org.apache.commons.lang3.ArrayUtils

class StableIdList {
    // Generated ids are negative and never repeat
    private var idsArray = IntArray(0)
    private var lastId = -1

    /**
     * lastId is not reset, so ids issued after a clear differ from earlier ones.
     */
    fun clear() {
        idsArray = IntArray(0)
    }

    fun getIds(): IntArray {
        return idsArray.clone()
    }

    fun getId(index: Int): Int {
        return idsArray[index]
    }

    fun indexOf(widgetId: Int): Int {
        return idsArray.indexOf(widgetId)
    }

    /**
     * A size change replaces every id, and an equal size keeps all of them; for example, 3 ids and
     * 4 items with lastId at -4 give -5, -6, -7 and -8.
     */
    fun resize(items: ArrayList<*>) {
        if (idsArray.size == items.size) {
            return
        }
        idsArray = IntArray(items.size) { index ->
            lastId--
            lastId
        }
    }

    fun resizeTo(items: Array<Any?>) {
        if (idsArray.size == items.size) {
            return
        }
        idsArray = IntArray(items.size) { index ->
            lastId--
            lastId
        }
    }

    fun addId() {
        lastId--
        idsArray = idsArray + lastId
    }

    /**
     * Returns the removed index, or -1 when the id is absent, in which case nothing changes.
     */
    fun remove(widgetId: Int): Int {
        val index = indexOf(widgetId)
        if (index >= 0) {
            idsArray = ArrayUtils.remove(idsArray, index)
        }
        return index
    }

    fun swap(firstWidgetId: Int, secondWidgetId: Int) {
        val firstIndex = indexOf(firstWidgetId)
        val secondIndex = indexOf(secondWidgetId)
        ArrayUtils.swap(idsArray, firstIndex, secondIndex)
    }
}
