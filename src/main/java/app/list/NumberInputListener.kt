/*
 * Handles a two-value number input in the same way as the single-value path. The parent must be
 * visible, and the grandparent carries the Int id tag. A matching DoublePairAction item gets both
 * values through setRange, and the range listener registered for that id is called with left and
 * right.
 */
package app.list

import android.view.View
import cc.zenbefen.theme.material.ZenbefenNumberEditText
import app.listitem.DoublePairAction
import app.listitem.ListItem
import app.resources5.ViewIds

internal class NumberInputListener(private val adapter: ZenbefenListAdapter) :
    (ZenbefenNumberEditText, Double, Double) -> Unit {
    override fun invoke(numberInput: ZenbefenNumberEditText, left: Double, right: Double) {
        val parent = numberInput.parent as View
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
        if (action != null && action is DoublePairAction) {
            (action as DoublePairAction).setRange(left, right)
        }

        // Unlike the single-value path, there is no adapter-wide fallback here.
        var rangeListener = adapter.rangeListeners?.get(id)
        rangeListener?.invoke(id, left, right)
    }
}
