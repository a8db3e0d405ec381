/*
 * Takes an item id directly and stores the new text as the hint of a matching HintAction item. It
 * then calls onTextEdited on the per-item text listener, or on the adapter-wide one when none is
 * registered, passing both the new and the previous text.
 */
package app.list

import app.listitem.HintAction
import app.listitem.ListItem

internal class TextChangeListener(private val adapter: ZenbefenListAdapter) :
    (Int, String, String?) -> Unit {
    override fun invoke(id: Int, value: String, prevText: String?) {
        var action: ListItem? = null
        for (itm in adapter.items) {
            if (id == itm.id) {
                action = itm
                break
            }
        }
        if (action != null && action is HintAction) {
            (action as HintAction).setHint(value)
        }

        var textEditListener = adapter.textEditListeners?.get(id)
        if (textEditListener == null) {
            textEditListener = adapter.textEditListener
        }
        textEditListener?.onTextEdited(id, value, prevText)
    }
}
