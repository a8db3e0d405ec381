/*
 * Adds label settings to a widget settings screen. buildSettings yields a header, a text input
 * holding the widget's label, and an alignment selector. addAdapterItems routes edits from those
 * items back into the widget through updateWidget. The label is stored trimmed, and the input is
 * marked optional when the widget type says its title is.
 */
package app.ui.base

import com.zenbefen.android.model.core.enums.TextAlignment
import com.zenbefen.android.model.core.widget.Widget
import app.ids.ResourceIds
import app.ids.SettingsBuilders
import ids.SettingsIds
import app.list.ZenbefenListAdapter
import app.list.ZenbefenListAdapter.OnTextEditListener
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.TextInputListItem

abstract class LabelWidgetBase<T : Widget> : WidgetSettingsBase<T>() {

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)
        // The id and oldValue are ignored; each edit replaces the label with the new value after
        // surrounding whitespace is trimmed.
        adapter.setTextEditListenerById(SettingsIds.label, object : OnTextEditListener {
            override fun onTextEdited(id: Int, value: String, oldValue: String?) {
                updateWidget<Widget> { widget: Widget ->
                    widget.label = value.trim()
                    false
                }
            }
        })

        // Alignment events for every id reach handleAlignmentChange, so overrides can handle
        // alignment items that subclasses add.
        adapter.setTextAlignmentListener { id, alignment -> handleAlignmentChange(id, alignment) }
    }

    override fun buildSettings(widget: T): Array<ListItem> {
        return arrayOf(
            HeaderListItem(SettingsIds.labelHeader, titleResId = ResourceIds.labelTitle),
            TextInputListItem(
                id = SettingsIds.label,
                value = widget.getLabel(),
                labelResId = ResourceIds.labelTitle,
                isOptional = widget.getType().isTitleOptional()
            ),
            SettingsBuilders.alignmentItem(
                alignment = widget.getLabelAlignment(),
                id = SettingsIds.labelAlignment,
                titleResId = ResourceIds.alignmentTitle,
            )
        )
    }

    /**
     * Handler for alignment buttons
     */
    protected open fun handleAlignmentChange(id: Int, alignment: TextAlignment) {
        // This base version reacts only to the label alignment id and ignores all others.
        if (id == SettingsIds.labelAlignment) {
            updateWidget<Widget> { widget: Widget ->
                widget.labelAlignment = alignment
                false
            }
        }
    }
}
