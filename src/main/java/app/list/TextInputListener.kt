/*
 * Performs the same hint update and text-edit dispatch as the id-based path, but starts from the
 * input layout. The layout is ignored unless it is visible, and the item id comes from the Int tag
 * on its direct parent. The matching HintAction item receives the new text as its hint. The
 * per-item text listener, or else the adapter-wide one, then gets the id with the new and previous
 * text.
 */
package app.list

import android.view.View
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import app.list.holder.TextInputViewHolder
import app.listitem.HintAction
import app.listitem.ListItem
import app.resources5.ViewIds

class TextInputListener(private val adapter: ZenbefenListAdapter) :
    TextInputViewHolder.TextChangeCallback {
    override fun onTextChanged(textInput: ZenbefenTextInputLayout, value: String, prevText: String?) {
        if (textInput.visibility != View.VISIBLE) {
            return
        }
        val parent = textInput.parent as View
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
