/*
 * Reports an in-progress label edit through onLabelEdit to the listener chosen by the layout's Int
 * id tag. Untagged or unregistered layouts are ignored, and no fallback exists.
 */
package app.list

import cc.zenbefen.theme.list.widget.ZenbefenListItemWidgetLabelLayout
import app.model2.LabelDto
import app.resources5.ViewIds

internal class LabelUpdateListener(private val adapter: ZenbefenListAdapter) :
    (ZenbefenListItemWidgetLabelLayout, LabelDto) -> Unit {
    override fun invoke(layout: ZenbefenListItemWidgetLabelLayout, label: LabelDto) {
        val id = layout.getTag(ViewIds.itemIdTag)
        if (id !is Int) {
            return
        }
        val labelEditListener = adapter.labelEditListeners?.get(id)
        labelEditListener?.onLabelEdit(id, label)
    }
}
