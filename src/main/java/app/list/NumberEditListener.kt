/*
 * Stores an edited number into its list item and forwards it. The edit text's parent must be
 * visible, and the id tag is read two levels up, on the grandparent. A DoubleAction item found by
 * that id gets the value, then the per-item double listener, or else the adapter's item value
 * listener, is notified.
 */
package app.list

import android.view.View
import cc.zenbefen.theme.material.ZenbefenNumberEditText
import app.listitem.DoubleAction
import app.listitem.ListItem
import app.resources5.ViewIds

internal class NumberEditListener(private val adapter: ZenbefenListAdapter) :
    (ZenbefenNumberEditText, Double) -> Unit {
    override fun invoke(numberInput: ZenbefenNumberEditText, param: Double) {
        val parent = numberInput.parent as View
        // Hidden inputs are skipped, so edits in a hidden row neither update the item nor notify
        // anyone.
        if (parent.visibility != View.VISIBLE) {
            return
        }
        val parentParent = parent.parent as View
        val id = parentParent.getTag(ViewIds.itemIdTag)
        if (id !is Int) {
            return
        }

        var action: ListItem? = null
        for (itm in adapter.items) {
            if (id == itm.id) {
                action = itm
                break
            }
        }
        if (action != null && action is DoubleAction) {
            (action as DoubleAction).setDoubleValue(param)
        }

        var doubleListener = adapter.doubleListeners?.get(id)
        if (doubleListener == null) {
            doubleListener = adapter.itemValueListener
        }
        doubleListener?.invoke(id, param)
    }
}
