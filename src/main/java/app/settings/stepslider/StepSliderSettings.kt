/*
 * Builds the control settings for a step slider: color, a show-value switch and a left/right value
 * alignment. Tapping the color item opens a picker dialog, which reports back through
 * onColorSelected. The valueAlignment field keeps the last alignment while the value is hidden.
 * buildSettings seeds it, handleAlignmentChange updates it and the switch listener restores it.
 * Each edit goes through updateWidget.
 */
package app.settings.stepslider

import app.zenbefen.slider.ColorPickerDialogFragment
import app.ids.ResourceIds as ids
import com.zenbefen.android.R.string as str
import app.ids.createColorItem
import app.ids.createTextAlignmentItem
import app.list.ZenbefenListAdapter as SettingsListAdapter
import app.listitem.ListItem
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.enums.TextAlignment
import com.zenbefen.android.model.core.widget.controllers.AbstractStepSlider

class StepSliderSettings :
    LabelWidgetBase<AbstractStepSlider>(),
    ColorPickerDialogFragment.OnColorSelectionListener {

    // Last chosen alignment, restored when the value is shown again
    private var valueAlignment: TextAlignment? = null

    override fun onColorSelected(colorHash: String?, color: Int) {
        updateWidget { widget ->
            widget.color = color
            // Color changes return true from the update lambda, while the other edits here return
            // false.
            true
        }
    }

    override fun addAdapterItems(adapter: SettingsListAdapter) {
        super.addAdapterItems(adapter)
        // The picker starts from the current color, or from null when no widget is loaded, and is
        // shown as a child fragment.
        adapter.setOnListItemClickListener(ids.bId) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(
                widget?.color
            ).show(childFragmentManager, "color")
        }
        adapter.setOnListItemCheckedChangedListener(ids.bValueOpt) { _, isChecked ->
            updateWidget { widget ->
                adapter.setItemChecked(ids.bAlign, isChecked)
                widget.setShowValueOn(isChecked)
                // Turning the value off clears the widget's alignment but not the field. Example:
                // pick RIGHT, switch off (widget null), switch on, and RIGHT comes back. LEFT is
                // used when nothing was chosen.
                widget.valueAlignment = if (isChecked) valueAlignment ?: TextAlignment.LEFT else null
                false
            }
        }
    }

    override fun handleAlignmentChange(id: Int, alignment: TextAlignment) {
        super.handleAlignmentChange(id, alignment)
        // Only the value alignment item changes this state. Other alignment ids are left to the
        // base handler.
        if (id == ids.bAlign) {
            updateWidget { widget ->
                valueAlignment = alignment
                widget.valueAlignment = alignment
                false
            }
        }
    }

    override fun buildSettings(widget: AbstractStepSlider): Array<ListItem> {
        var settings = super.buildSettings(widget)
        // Seeded only once, so later rebuilds keep the remembered choice even after the widget's
        // alignment was cleared.
        if (valueAlignment == null) {
            valueAlignment = widget.valueAlignment ?: TextAlignment.LEFT
        }
        settings += ListItem.HeaderListItem(
            id = ids.bHeaderControl,
            titleResId = str.control,
        )
        settings += widget.color().createColorItem(
            ids.bId,
            subtitle = getString(str.color)
        )
        // Read once, so the switch and the alignment item's enabled state start from the same
        // value.
        var isValueOn = widget.isCompatShowValueOn
        settings += ListItem.TitleSwitchListItem(
            id = ids.bValueOpt,
            checked = isValueOn,
            titleResId = str.show_value
        )
        // Only LEFT and RIGHT are offered.
        settings += widget.valueAlignment.createTextAlignmentItem(
            ids.bAlign,
            str.alignment,
            arrayOf(TextAlignment.LEFT, TextAlignment.RIGHT),
            enabled = isValueOn
        )
        return settings
    }
}
