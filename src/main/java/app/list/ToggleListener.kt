/*
 * Records a toggle group's checked button id as the level of the matching LevelAction item. It
 * then passes that button id to the toggle listener registered for the item.
 */
package app.list

import android.view.View
import cc.zenbefen.theme.material.ZenbefenToggleLayout
import app.listitem.LevelAction
import app.listitem.ListItem
import app.resources5.ViewIds

class ToggleListener(private val adapter: ZenbefenListAdapter) :
    ZenbefenToggleLayout.OnButtonCheckedListener {
    override fun onButtonChecked(group: ZenbefenToggleLayout, checkedId: Int, isChecked: Boolean) {
        // Uncheck events are dropped, so only the button that became checked sets the level and
        // sends a notification.
        if (!isChecked) {
            return
        }
        val parent = group.parent as View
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
        if (action != null && action is LevelAction) {
            (action as LevelAction).setLevel(checkedId)
        }
        val toggleListener = adapter.toggleListeners?.get(id)
        toggleListener?.invoke(checkedId)
    }
}
