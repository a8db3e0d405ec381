/*
 * Adds a colour setting to the Led widget's label settings. buildSettings appends a header and a
 * colour row, and addAdapterItems makes that row open a colour picker. The picker calls
 * onColorSelected, which writes the chosen colour back through updateWidget.
 */
package app.widget.onepin

import app.zenbefen.slider.ColorPickerDialogFragment
import app.ids.LetterIds
import app.ids.ResourceIds
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.widget.displays.Led

class LedWidgetSettingsFragment : LabelWidgetBase<Led>(), ColorPickerDialogFragment.OnColorSelectionListener {

    override fun onColorSelected(value: String?, color: Int) {
        updateWidget {
            it.color = color
            true
        }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)
        adapter.setOnListItemClickListener(LetterIds.colorItem) {
            hideActivitySystemBars()
            // The picker starts from the widget's current colour, which is null when no widget is
            // loaded.
            ColorPickerDialogFragment
                .newInstance(widget?.color)
                .show(childFragmentManager, "color")
        }
    }

    ///////////////////////////////////////////////////////////////
    //
    // Content
    //
    ///////////////////////////////////////////////////////////////
    override fun buildSettings(widget: Led): Array<ListItem> {
        // New items go after the base settings, so the colour row comes last.
        var settings = super.buildSettings(widget)

        settings = settings + ListItem.HeaderListItem(
            LetterIds.headerItem,
            titleResId = ResourceIds.headerTitle
        )
        settings = settings + ListItem.TitleColorListItem(
            LetterIds.colorItem,
            title = getString(ResourceIds.colorTitleFormat, getString(ResourceIds.colorTitleValue)),
            color = widget.color
        )

        return settings
    }
}
