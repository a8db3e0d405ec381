/*
 * Edits the color of a Table widget. The settings list holds a header and one color item. Tapping
 * that item opens a color picker seeded with the widget's current color. The picker reports back
 * through onColorSelected, which stores the chosen color via updateWidget.
 */
package app.widget.fragment5

import com.zenbefen.android.model.core.widget.interfaces.table.Table
import app.zenbefen.slider.ColorPickerDialogFragment
import app.zenbefen.slider.ColorPickerDialogFragment.OnColorSelectionListener
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.R
import app.ids.createColorItem
import app.ui.base.LabelWidgetBase

class TableColorSettings : LabelWidgetBase<Table>(), OnColorSelectionListener {

    override fun onColorSelected(colorHex: String?, color: Int) {
        // Only the integer color is used and colorHex is ignored, so a null hex still applies the
        // color.
        updateWidget { widget -> widget.setColor(color); return@updateWidget true }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)
        adapter.setOnListItemClickListener(R.id.color) { _ ->
            this.hideActivitySystemBars()
            ColorPickerDialogFragment
                .newInstance(widget?.color)
                .show(childFragmentManager, "color")
        }
    }

    override fun buildSettings(widget: Table): Array<ListItem> {
        var listItems: Array<ListItem> = emptyArray()
        listItems += ListItem.HeaderListItem(R.id.header_color, titleResId = R.string.header_color)
        listItems += widget.color().createColorItem(
            R.id.color,
            subtitle = getString(R.string.color)
        )
        return listItems
    }
}
