/*
 * Builds and wires the settings list for a Button widget on top of LabelWidgetBase. buildSettings
 * appends an output section (off/on labels and font size) and a parameters section (color) after
 * the base items. addAdapterItems binds handlers to those same item ids, so an id changed in one
 * method must change in the other. Each edit runs through updateWidget with a lambda that mutates
 * the edited widget and returns a flag.
 */
package app.widget.buttonsettings

import com.zenbefen.android.R
import app.ids.SettingsBuilders.createColorItem as createColorRampItem
import app.ids.SettingsBuilders.createFontSizeItem
import app.ui.base.LabelWidgetBase
import app.zenbefen.slider.ColorPickerDialogFragment
import app.zenbefen.slider.ColorPickerDialogFragment.OnColorSelectionListener
import com.zenbefen.android.model.core.widget.controllers.Button
import app.ui.layout.hideActivitySystemBars
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.TwoStatesTextInputListItem
import app.list.ZenbefenListAdapter as SettingsListAdapter

class ButtonSettings : LabelWidgetBase<Button>(), OnColorSelectionListener {

    override fun onColorSelected(colorHex: String?, color: Int) {
        // Returns true, unlike the label and font-size handlers below, which return false; what
        // the flag does is decided by updateWidget.
        updateWidget { widget ->
            widget.color = color
            true
        }
    }

    override fun addAdapterItems(adapter: SettingsListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemClickListener(R.id.color) {
            // System bars are hidden before the picker opens, and onColorSelected, which this
            // class implements, stores the chosen color; the picker starts from the edited
            // widget's color, or null when no widget is being edited.
            this.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(getEditedWidget()?.color)
                .show(childFragmentManager, "color")
        }

        // Labels are trimmed before storing, so "  OFF " is saved as "OFF"; R.id.off_label is
        // input 1 of the labels pair built in buildSettings.
        adapter.setTextEditListenerById(R.id.off_label) { _, value, _ ->
            updateWidget { widget ->
                widget.offLabel = value.trim()
                false
            }
        }

        adapter.setTextEditListenerById(R.id.on_label) { _, value, _ ->
            updateWidget { widget ->
                widget.onLabel = value.trim()
                false
            }
        }

        adapter.setOnFontSizeChangedListener(R.id.text_size) { _, fontSize ->
            updateWidget { widget ->
                widget.fontSize = fontSize
                false
            }
        }
    }

    override fun buildSettings(widget: Button): Array<ListItem> {
        val settings = super.buildSettings(widget)

        // When no data stream matches widget.dataStreamId, both label hints below are null.
        val dataStream = viewModel.findDataStreamById(widget.dataStreamId)

        var result = settings + HeaderListItem(
            id = R.id.output,
            titleResId = R.string.output
        )

        // Example: a stream with widgetMin 0 gives the min string followed by " (0)".
        val min = if (dataStream != null) getString(R.string.min) + " (${dataStream.widgetMin})" else null
        val max = if (dataStream != null) getString(R.string.max) + " (${dataStream.widgetMax})" else null
        // Input 1 holds the off label and input 2 the on label, labelled with the min and max
        // strings respectively.
        result = result + TwoStatesTextInputListItem(
            id = R.id.labels,
            input1ChangeId = R.id.off_label,
            input1Value = widget.offLabel,
            input1LabelResId = R.string.min,
            input1HintResId = R.string.min,
            input1Hint = min,
            input2ChangeId = R.id.on_label,
            input2Value = widget.onLabel,
            input2LabelResId = R.string.max,
            input2HintResId = R.string.max,
            input2Hint = max
        ) + createFontSizeItem(widget.fontSize, R.id.text_size)

        result = result + HeaderListItem(
            id = R.id.parameters,
            titleResId = R.string.button_parameters
        ) + createColorRampItem(
            widget.color(),
            R.id.color,
            subtitle = getString(R.string.both_states_title)
        )

        return result
    }
}
