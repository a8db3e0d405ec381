/*
 * Edits an AbstractSlider's color, value display and value alignment on top of LabelWidgetBase.
 * buildSettings appends a parameters section whose item ids are the ones addAdapterItems and
 * handleAlignmentChange listen for, and every change goes through updateWidget. valueAlignment
 * caches the alignment across toggles: buildSettings seeds it on first build, the alignment item
 * updates it, and the show-value switch reads it when turned on.
 */
package app.widget.sliderssettings

import com.zenbefen.android.R
import app.ids.SettingsBuilders.createColorItem as createColorRampItem
import app.ids.SettingsBuilders.createTextAlignmentItem
import app.ui.base.LabelWidgetBase
import app.zenbefen.slider.ColorPickerDialogFragment
import app.zenbefen.slider.ColorPickerDialogFragment.OnColorSelectionListener
import com.zenbefen.android.model.core.enums.TextAlignment
import com.zenbefen.android.model.core.widget.controllers.AbstractSlider
import app.ui.layout.hideActivitySystemBars
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.TitleSwitchListItem
import app.list.ZenbefenListAdapter as SettingsListAdapter

class SliderSettings : LabelWidgetBase<AbstractSlider>(), OnColorSelectionListener {

    // Last chosen alignment, restored when the value display is switched back on
    private var valueAlignment: TextAlignment? = null

    override fun onColorSelected(colorHex: String?, color: Int) {
        // Returns true, unlike the switch and alignment handlers, which return false; updateWidget
        // decides what the flag does.
        updateWidget { widget ->
            widget.color = color
            true
        }
    }

    override fun addAdapterItems(adapter: SettingsListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemClickListener(R.id.color) {
            this.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(getEditedWidget()?.color)
                .show(childFragmentManager, "color")
        }

        // Switching on restores the cached alignment (LEFT if none); switching off sets the
        // widget's alignment to null while the cache keeps its value. Example: pick RIGHT, switch
        // off (widget null, cache RIGHT), switch on, and RIGHT comes back.
        adapter.setOnListItemCheckedChangedListener(R.id.slider_value) { _, isChecked ->
            updateWidget { widget ->
                adapter.setItemChecked(R.id.text_alignment, isChecked)
                widget.setShowValueOn(isChecked)

                widget.valueAlignment = if (isChecked) valueAlignment ?: TextAlignment.LEFT else null
                false
            }
        }
    }

    override fun handleAlignmentChange(itemId: Int, alignment: TextAlignment) {
        super.handleAlignmentChange(itemId, alignment)
        // Base handling runs first; only the value-alignment item also updates the cache and the
        // widget.
        if (itemId == R.id.text_alignment) {
            updateWidget { widget ->
                valueAlignment = alignment
                widget.valueAlignment = alignment
                false
            }
        }
    }

    override fun buildSettings(widget: AbstractSlider): Array<ListItem> {
        val settings = super.buildSettings(widget)
        // Seeding only while null keeps a user's choice across rebuilds; a widget with no
        // alignment seeds LEFT.
        if (valueAlignment == null) {
            valueAlignment = widget.valueAlignment ?: TextAlignment.LEFT
        }
        val result = settings + HeaderListItem(
            id = R.id.parameters,
            titleResId = R.string.slider_parameters
        ) + createColorRampItem(
            widget.color(),
            R.id.color,
            subtitle = getString(R.string.both_states_title)
        )

        val isShowValueOn = widget.isCompatShowValueOn
        // The alignment item offers only LEFT and RIGHT and receives the show-value state as its
        // last argument.
        return result + TitleSwitchListItem(
            id = R.id.slider_value,
            titleResId = R.string.show_value,
            checked = isShowValueOn
        ) + createTextAlignmentItem(
            widget.valueAlignment,
            R.id.text_alignment,
            R.string.value_alignment,
            arrayOf(TextAlignment.LEFT, TextAlignment.RIGHT),
            isShowValueOn
        )
    }
}
