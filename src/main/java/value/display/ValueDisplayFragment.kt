/*
 * Builds the value display's settings and writes edits back through updateWidget. buildSettings
 * adds a font size item and a colour item after the base items. addAdapterItems wires the font
 * size listener and opens the colour picker, whose result arrives in onColorSelected.
 */
package value.display

import com.zenbefen.android.R
import app.ids.createColorItem
import app.ids.createFontSizeItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.zenbefen.slider.ColorPickerDialogFragment
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.widget.displays.ValueDisplay

class ValueDisplayFragment : LabelWidgetBase<ValueDisplay>(), ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * The key is not checked, so any colour the picker returns is stored in widget.color.
     */
    override fun onColorSelected(key: String?, color: Int) {
        updateWidget { widget ->
            widget.color = color
            true
        }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemClickListener(R.id.color) {
            hideActivitySystemBars()
            // When no widget is set, widget?.color hands null to newInstance.
            ColorPickerDialogFragment.newInstance(widget?.color).show(childFragmentManager, "color")
        }

        adapter.setOnFontSizeChangedListener(
            R.id.font_size
        ) { _, fontSize ->
            updateWidget { widget ->
                widget.fontSize = fontSize
                false
            }
        }
    }

    override fun buildSettings(widget: ValueDisplay): Array<ListItem> {
        return super.buildSettings(widget) +
            HeaderListItem(R.id.section_header, titleResId = R.string.value_display_title) +
            widget.fontSize.createFontSizeItem(R.id.font_size) +
            widget.color().createColorItem(R.id.color, subtitle = getString(R.string.color))
    }
}
