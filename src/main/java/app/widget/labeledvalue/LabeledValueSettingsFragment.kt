/*
 * Provides the settings screen for a labeled value display by extending the label widget base with
 * color, format, alignment and font size controls. buildSettings appends its rows after the base
 * rows. addAdapterItems attaches listeners using the same LetterIds, so each row's id must match
 * its listener. Every edit goes through updateWidget with a lambda that changes the display and
 * returns a flag. Colors are picked in a dialog, and the result arrives in onColorSelected.
 */
package app.widget.labeledvalue

import app.zenbefen.slider.ColorPickerDialogFragment
import app.ids.ExtraResourceIds
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.SettingsBuilders
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.enums.TextAlignment
import com.zenbefen.android.model.core.widget.displays.LabeledValueDisplay

class LabeledValueSettingsFragment :
    LabelWidgetBase<LabeledValueDisplay>(),
    ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * The tag is ignored, so a selection from any color dialog sets the widget color. This is the
     * only edit whose lambda returns true.
     */
    override fun onColorSelected(tag: String?, color: Int) {
        updateWidget { it.setColor(color); true }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        // Super runs first so the base rows get their listeners before the ones below are added.
        super.addAdapterItems(adapter)
        // color
        adapter.setOnListItemClickListener(LetterIds.color) {
            // The system bars are hidden before the picker opens. widget?.color passes null when
            // widget is null.
            this.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.color).show(childFragmentManager, "color")
        }
        // size
        adapter.setOnFontSizeChangedListener(LetterIds.fontSize) { _, font ->
            updateWidget { it.fontSize = font; false }
        }
        // format
        adapter.setTextEditListenerById(
            LetterIds.valueFormatting,
            object : ZenbefenListAdapter.OnTextEditListener {
                override fun onTextEdited(id: Int, text: String, secondaryValue: String?) {
                    updateWidget { it.valueFormatting = text; false }
                }
            },
        )
    }

    override fun handleAlignmentChange(menuItemId: Int, alignment: TextAlignment) {
        super.handleAlignmentChange(menuItemId, alignment)
        // The base class handles every alignment change first. Only the alignment row's id updates
        // textAlignment here.
        if (menuItemId == LetterIds.alignment) {
            updateWidget { it.textAlignment = alignment; false }
        }
    }

    override fun buildSettings(widget: LabeledValueDisplay): Array<ListItem> {
        // Passing LetterIds.color as colorClickId sends a tap on the format row's color swatch to
        // the color listener set in addAdapterItems.
        return super.buildSettings(widget) +
            ListItem.HeaderListItem(
                LetterIds.header,
                titleResId = ResourceIds.headerTitle,
            ) +
            ListItem.TextInputColorListItem(
                LetterIds.valueFormatting,
                color = widget.color,
                colorClickId = LetterIds.color,
                labelResId = ResourceIds.valueFormattingLabel,
                value = widget.valueFormatting,
                isOptional = false,
                tags = arrayOf("/value/"),
                chips = intArrayOf(ExtraResourceIds.valuePlaceholderStyle),
            ) +
            SettingsBuilders.createTextAlignmentItem(
                widget.textAlignment,
                LetterIds.alignment,
                ResourceIds.alignmentLabel,
            ) +
            SettingsBuilders.createFontSizeItem(
                widget.fontSize,
                LetterIds.fontSize,
            )
    }
}
