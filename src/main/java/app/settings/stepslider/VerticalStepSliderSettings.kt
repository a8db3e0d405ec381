/*
 * Builds the control settings for a vertical step slider: a color item that opens a picker dialog
 * and a show-value switch. Unlike the horizontal screen, it has no alignment item and keeps no
 * remembered alignment. When the value is shown, it is always placed at MIDDLE. Edits go through
 * updateWidget, and the picker's result comes back through onColorSelected.
 */
package app.settings.stepslider

import app.zenbefen.slider.ColorPickerDialogFragment
import app.ids.ResourceIds as ids
import com.zenbefen.android.R.string as str
import app.ids.createColorItem
import app.list.ZenbefenListAdapter as SettingsListAdapter
import app.listitem.ListItem
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.enums.TextAlignment
import com.zenbefen.android.model.core.widget.controllers.VerticalStepSlider

class VerticalStepSliderSettings :
    LabelWidgetBase<VerticalStepSlider>(),
    ColorPickerDialogFragment.OnColorSelectionListener {

    override fun onColorSelected(colorHash: String?, color: Int) {
        updateWidget { widget ->
            widget.color = color
            // Color changes return true from the update lambda, while the switch edit returns
            // false.
            true
        }
    }

    override fun addAdapterItems(adapter: SettingsListAdapter) {
        super.addAdapterItems(adapter)
        adapter.setOnListItemClickListener(ids.bId) {
            // The picker starts from the current color, or from null when no widget is loaded, and
            // is shown as a child fragment under the "color" tag.
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(
                widget?.color
            ).show(childFragmentManager, "color")
        }
        adapter.setOnListItemCheckedChangedListener(ids.bValueOpt) { _, isChecked ->
            updateWidget { widget ->
                widget.setShowValueOn(isChecked)
                // There is no alignment choice here: showing the value fixes it to MIDDLE, and
                // hiding it sets null.
                widget.valueAlignment = if (isChecked) TextAlignment.MIDDLE else null
                false
            }
        }
    }

    override fun buildSettings(widget: VerticalStepSlider): Array<ListItem> {
        var settings = super.buildSettings(widget)
        settings += ListItem.HeaderListItem(
            id = ids.bHeaderControl,
            titleResId = str.control
        )
        settings += widget.color().createColorItem(
            ids.bId,
            subtitle = getString(str.color)
        )
        settings += ListItem.TitleSwitchListItem(
            id = ids.bValueOpt,
            checked = widget.isCompatShowValueOn,
            titleResId = str.show_value
        )
        return settings
    }

}
