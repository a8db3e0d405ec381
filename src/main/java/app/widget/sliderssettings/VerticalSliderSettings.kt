/*
 * Edits a VerticalSlider's color and value display on top of LabelWidgetBase. buildSettings
 * appends a parameters header, a color item and a show-value switch, and addAdapterItems binds
 * handlers to those same ids, routing each change through updateWidget. A click opens the color
 * picker, and onColorSelected stores the result.
 */
package app.widget.sliderssettings

import com.zenbefen.android.R
import app.ids.SettingsBuilders.createColorItem as createColorRampItem
import app.ui.base.LabelWidgetBase
import app.zenbefen.slider.ColorPickerDialogFragment
import app.zenbefen.slider.ColorPickerDialogFragment.OnColorSelectionListener
import com.zenbefen.android.model.core.enums.TextAlignment
import com.zenbefen.android.model.core.widget.controllers.VerticalSlider
import app.ui.layout.hideActivitySystemBars
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.TitleSwitchListItem
import app.list.ZenbefenListAdapter as SettingsListAdapter

class VerticalSliderSettings : LabelWidgetBase<VerticalSlider>(), OnColorSelectionListener {

    override fun onColorSelected(colorHex: String?, color: Int) {
        updateWidget { widget ->
            widget.color = color
            true
        }
    }

    override fun addAdapterItems(adapter: SettingsListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemClickListener(R.id.color) {
            // System bars are hidden first; the picker starts from the edited widget's color, or
            // null when none is being edited.
            this.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(getEditedWidget()?.color)
                .show(childFragmentManager, "color")
        }

        // There is no alignment item here: switching on always sets MIDDLE, switching off sets
        // null, and the lambda returns true, as the color handler does.
        adapter.setOnListItemCheckedChangedListener(R.id.slider_value) { _, isChecked ->
            updateWidget { widget ->
                widget.setShowValueOn(isChecked)
                widget.valueAlignment = if (isChecked) TextAlignment.MIDDLE else null
                true
            }
        }
    }

    override fun buildSettings(widget: VerticalSlider): Array<ListItem> {
        val settings = super.buildSettings(widget)

        return settings + HeaderListItem(
            id = R.id.parameters,
            titleResId = R.string.slider_parameters
        ) + createColorRampItem(
            widget.color(),
            R.id.color,
            subtitle = getString(R.string.both_states_title)
        ) + TitleSwitchListItem(
            id = R.id.slider_value,
            titleResId = R.string.show_value,
            checked = widget.isCompatShowValueOn
        )
    }
}
