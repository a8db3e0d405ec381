/*
 * Adds a color setting to the label settings of an icon segmented control. buildSettings appends a
 * header and a color row after the base rows. Clicking that row opens a ColorPickerDialogFragment
 * seeded with the widget's current color, and the chosen color is stored on the widget through
 * applyAction.
 */
package app.ui.iconsegmented

import app.ui.base.LabelWidgetBase
import com.zenbefen.android.model.core.widget.interfaces.IconSegmentedControl
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ui.layout.hideActivitySystemBars
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.zenbefen.slider.ColorPickerDialogFragment

class IconSegmentedColorFragment : LabelWidgetBase<IconSegmentedControl>(),
    ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * The picked color is written straight onto the widget, and the selected name is ignored.
     */
    override fun onColorSelected(selected: String?, color: Int) =
        applyAction {
            it.color = color
            true
        }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // The picker is hosted on the child fragment manager, and its result comes back through
        // onColorSelected.
        adapter.setOnListItemClickListener(LetterIds.ID_COLOR) {
            hideActivitySystemBars()
            ColorPickerDialogFragment
                .newInstance(widget?.color)
                .show(childFragmentManager, "color")
        }
    }

    override fun buildSettings(widget: IconSegmentedControl): Array<ListItem> {
        var settings = super.buildSettings(widget)

        val colorSetting = ListItem.TitleColorListItem(
            id = LetterIds.ID_COLOR,
            titleResId = ResourceIds.R_title_color,
            color = widget.color,
        )
        // The header goes in before the color row, so it heads an extended section placed after
        // all of the base rows.
        settings += ListItem.HeaderListItem(
            id = LetterIds.ID_EXTENDED_SETTINGS,
            titleResId = ResourceIds.R_title_extended_customization
        )
        settings += colorSetting

        return settings
    }

}
