/*
 * Mirrors a checkbox change into the matching item's array of selected ids. It then forwards the
 * change to the listener registered under the toggled id or, failing that, to the adapter
 * fallback.
 */
package app.list

import app.listitem.IntArrayAction
import app.listitem.ListItem
import org.apache.commons.lang3.ArrayUtils

internal class BitSelectionListener(private val adapter: ZenbefenListAdapter) :
    (Int, Int, Boolean) -> Unit {
    override fun invoke(tagId: Int, id: Int, isChecked: Boolean) {
        var action: ListItem? = null
        for (itm in adapter.items) {
            if (tagId == itm.id) {
                action = itm
                break
            }
        }
        if (action != null && action is IntArrayAction) {
            val ids = (action as IntArrayAction).intArray
            // Checking appends even when the id is already present, so [3] becomes [3, 3].
            // removeElement drops only the first match, and a null array stays null on uncheck.
            if (isChecked) {
                if (ids == null) {
                    (action as IntArrayAction).intArray = intArrayOf(id)
                } else {
                    (action as IntArrayAction).intArray = ids + id
                }
            } else {
                if (ids != null) {
                    (action as IntArrayAction).intArray = ArrayUtils.removeElement(ids, id)
                }
            }
        }
        // The lookup is keyed by the toggled id, not by tagId.
        val checkedChangeListener = adapter.checkedChangeListeners?.get(id)
        if (checkedChangeListener == null) {
            adapter.checkedChangedListenerFallback?.invoke(id, isChecked)
        } else {
            checkedChangeListener.invoke(id, isChecked)
        }
    }
}
