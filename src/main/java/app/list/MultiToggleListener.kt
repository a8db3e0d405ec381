/*
 * Keeps a multi-toggle item's selection ids in step with button checks, then forwards each change.
 * The id tag is read from the toggle group's parent view. A matching MultiToggleListItem receives
 * a new selection array through updateSelection, and the listener registered for that item gets
 * the button id and its state.
 */
package app.list

import android.view.View
import cc.zenbefen.theme.material.ZenbefenMultiToggleLayout
import app.listitem.ListItem
import org.apache.commons.lang3.ArrayUtils
import app.resources5.ViewIds
import app.util.isIntArrayNullOrEmpty

class MultiToggleListener(private val adapter: ZenbefenListAdapter) :
    ZenbefenMultiToggleLayout.OnButtonCheckedListener {
    override fun onButtonChecked(group: ZenbefenMultiToggleLayout, checkedId: Int, isChecked: Boolean) {
        // The group must sit directly inside the tagged row view for the cast and tag lookup to
        // work.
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
        if (action != null && action is ListItem.MultiToggleListItem) {
            if (isChecked) {
                // A null or empty selection restarts as just checkedId; otherwise add appends, so
                // a button checked twice appears twice. removeElement drops only its first
                // occurrence, and an empty selection is left as is on uncheck.
                if (action.selectionIds.isIntArrayNullOrEmpty) {
                    (action as ListItem.MultiToggleListItem).updateSelection(intArrayOf(checkedId))
                } else {
                    (action as ListItem.MultiToggleListItem).updateSelection(
                        ArrayUtils.add(action.selectionIds!!, checkedId)
                    )
                }
            } else {
                if (!action.selectionIds.isIntArrayNullOrEmpty) {
                    (action as ListItem.MultiToggleListItem).updateSelection(ArrayUtils.removeElement(action.selectionIds!!, checkedId))
                }
            }
        }

        var toggleChangedListener = adapter.toggleChangedListeners?.get(id)
        toggleChangedListener?.invoke(checkedId, isChecked)
    }
}
