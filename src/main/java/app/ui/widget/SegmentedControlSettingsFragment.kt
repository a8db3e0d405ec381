/*
 * Adds to the label settings a header and a color row for the selected segment. Clicking the row
 * opens the color dialog with the widget's current color. The fragment itself is the dialog's
 * selection listener, and onColorSelected stores the picked color on the widget.
 */
package app.ui.widget

import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import app.zenbefen.slider.ColorPickerDialogFragment
import com.zenbefen.android.R
import com.zenbefen.android.model.core.widget.interfaces.SegmentedControl

/**
 * The segmented control's settings: its label, then the color of the selected segment, picked
 * in the color dialog.
 */
class SegmentedControlSettingsFragment : LabelWidgetBase<SegmentedControl>(),
    ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * Only one color is picked here, so the dialog's title argument is not needed.
     */
    override fun onColorSelected(title: String?, color: Int) {
        updateWidget { widget ->
            widget.color = color
            // True rebuilds the list, so the color row shows the new color.
            true
        }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)
        // This id is the same one buildSettings gives the color row.
        adapter.setOnListItemClickListener(R.id.segmented_color) {
            hideActivitySystemBars()
            // When no widget is loaded, the dialog gets null as its starting color.
            ColorPickerDialogFragment.newInstance(widget?.color).show(childFragmentManager, "color")
        }
    }

    override fun buildSettings(widget: SegmentedControl): Array<ListItem> {
        return super.buildSettings(widget) +
            HeaderListItem(R.id.segmented_color_header, titleResId = R.string.color) +
            ListItem.TitleColorListItem(R.id.segmented_color, titleResId = R.string.color, color = widget.color)
    }
}
