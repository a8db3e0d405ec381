/*
 * Adds a color setting to a two-axis joystick's label settings. buildSettings appends a header and
 * a color row to the base list. Clicking that row hides the system bars and opens a picker seeded
 * with the current color. The picker answers through onColorSelected, which writes the color into
 * the widget via updateWidget.
 */
package app.joystick

import app.zenbefen.slider.ColorPickerDialogFragment
import app.ids.LetterIds
import app.ids.ResourceIds
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.widget.controllers.TwoAxisJoystick

class JoystickColorFragment : LabelWidgetBase<TwoAxisJoystick>(),
    ColorPickerDialogFragment.OnColorSelectionListener {

    override fun onColorSelected(title: String?, color: Int) {
        updateWidget { widget: TwoAxisJoystick ->
            widget.setColor(color)
            true
        }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemClickListener(LetterIds.color) { id ->
            this.hideActivitySystemBars()

            val widget = widget
            // When no widget is loaded yet, widget is null and the picker is created with a null
            // color.
            val colorPickerDFragment = ColorPickerDialogFragment.newInstance(widget?.color)
            colorPickerDFragment.show(childFragmentManager, "color")
        }
    }

    /**
     * @see LabelWidgetBase.buildSettings
     */
    override fun buildSettings(widget: TwoAxisJoystick): Array<ListItem> {
        return super.buildSettings(widget) +
                ListItem.HeaderListItem(LetterIds.colorHeader, titleResId = ResourceIds.colorHeaderText) +
                ListItem.TitleColorListItem(LetterIds.color, titleResId = ResourceIds.colorTitle, color = widget.color)
    }
}
