/*
 * Writes a NumberRange from the input layout into the matching MinMaxNumberDefaultValueItem, then
 * calls the min/max listener registered for the layout's Int id tag. The tag is read from the
 * layout itself, not from a parent, and there is no fallback listener.
 */
package app.list

import cc.zenbefen.theme.list.widget.ZenbefenListItemNumberMinMaxDefaultValueInputLayout
import app.listitem.ListItem
import app.model2.NumberRange
import app.resources5.ViewIds

internal class RangeInputListener(private val adapter: ZenbefenListAdapter) :
    (ZenbefenListItemNumberMinMaxDefaultValueInputLayout, NumberRange) -> Unit {
    override fun invoke(root: ZenbefenListItemNumberMinMaxDefaultValueInputLayout, value: NumberRange) {
        val id = root.getTag(ViewIds.itemIdTag)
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
        if (action != null && action is ListItem.MinMaxNumberDefaultValueItem) {
            (action as ListItem.MinMaxNumberDefaultValueItem).value = value
        }

        var rangeListener = adapter.minMaxValueListeners?.get(id)
        rangeListener?.invoke(id, value)
    }
}
