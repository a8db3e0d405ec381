/*
 * Mirrors a switch's checked state into the matching CheckableAction item and notifies the
 * listener registered for that item. The id tag is read from the switch's direct parent view.
 */
package app.list

import android.view.View
import cc.zenbefen.theme.material.ZenbefenSwitch
import app.listitem.CheckableAction
import app.listitem.ListItem
import app.resources5.ViewIds

class SwitchToggleListener(private val adapter: ZenbefenListAdapter) :
    ZenbefenSwitch.OnCheckedChangeListener {
    override fun onCheckedChanged(button: ZenbefenSwitch, isChecked: Boolean) {
        val parent = button.parent as View
        val id = parent.getTag(ViewIds.itemIdTag)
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
        if (action != null && action is CheckableAction) {
            (action as CheckableAction).isChecked = isChecked
        }

        // Unlike the id-based selection toggle, no fallback is consulted here, so an unregistered
        // item only has its state stored.
        var checkedChangeListener = adapter.checkedChangeListeners?.get(id)
        checkedChangeListener?.invoke(id, isChecked)
    }
}
