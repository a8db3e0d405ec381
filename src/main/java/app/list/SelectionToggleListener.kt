/*
 * Sets the checked state of the item whose id equals tagId when that item is a CheckableAction. It
 * then notifies the listener registered under tagId, or the adapter's checked-change fallback when
 * none is registered.
 */
package app.list

import app.listitem.CheckableAction
import app.listitem.ListItem

internal class SelectionToggleListener(private val adapter: ZenbefenListAdapter) :
    (Int, Boolean) -> Unit {
    override fun invoke(tagId: Int, isChecked: Boolean) {
        var action: ListItem? = null
        // When no item matches, only the listeners run.
        for (itm in adapter.items) {
            if (tagId == itm.id) {
                action = itm
                break
            }
        }
        if (action != null && action is CheckableAction) {
            (action as CheckableAction).isChecked = isChecked
        }
        val checkedChangeListener = adapter.checkedChangeListeners?.get(tagId)
        if (checkedChangeListener == null) {
            adapter.checkedChangedListenerFallback?.invoke(tagId, isChecked)
        } else {
            checkedChangeListener.invoke(tagId, isChecked)
        }
    }
}
