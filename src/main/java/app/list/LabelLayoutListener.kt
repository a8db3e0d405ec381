/*
 * Reports a confirmed label from a label layout to the label edit listener registered under the
 * layout's Int id tag, through onLabelConfirm. There is no fallback, so untagged or unregistered
 * layouts are ignored.
 */
package app.list

import cc.zenbefen.theme.list.widget.ZenbefenListItemWidgetLabelLayout
import app.model2.LabelDto
import app.resources5.ViewIds

internal class LabelLayoutListener(private val adapter: ZenbefenListAdapter) :
    (ZenbefenListItemWidgetLabelLayout, LabelDto) -> Unit {
    override fun invoke(layout: ZenbefenListItemWidgetLabelLayout, label: LabelDto) {
        val id = layout.getTag(ViewIds.itemIdTag)
        if (id !is Int) {
            return
        }
        val labelEditListener = adapter.labelEditListeners?.get(id)
        labelEditListener?.onLabelConfirm(id, label)
    }
}
