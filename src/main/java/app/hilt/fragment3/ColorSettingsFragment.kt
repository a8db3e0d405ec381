/*
 * Shows a settings list for a Player widget with a header and a color item. Tapping the color item
 * hides the system bars and opens a color picker dialog seeded with the widget's current color.
 * The picked color returns through onColorSelected, which writes it into the widget via
 * updateWidget.
 */
package app.hilt.fragment3

import app.zenbefen.slider.ColorPickerDialogFragment
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.SettingsBuilders
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.widget.other.Player

class ColorSettingsFragment : LabelWidgetBase<Player>(),
                               ColorPickerDialogFragment.OnColorSelectionListener {

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemClickListener(LetterIds.colorItem) {
            hideActivitySystemBars()
            // The widget may be null here, and then the picker gets a null starting color.
            val widget = widget
            ColorPickerDialogFragment.newInstance(widget?.color)
                .show(childFragmentManager, "color")
        }
    }

    /**
     * requestKey is ignored, so every color picked here is applied to the widget.
     */
    override fun onColorSelected(requestKey: String?, color: Int) {
        updateWidget {
            it.setColor(color)
            true
        }
    }

    override fun buildSettings(widget: Player): Array<ListItem> {
        return arrayOf(
            ListItem.HeaderListItem(LetterIds.header, titleResId = ResourceIds.headerTitle),
            SettingsBuilders.createColorItem(widget.color(), LetterIds.colorItem, 0, getString(ResourceIds.colorTitle), false)
        )
    }
}
