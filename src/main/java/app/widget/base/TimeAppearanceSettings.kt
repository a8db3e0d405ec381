/*
 * A settings screen for a time widget's style that adds a "style" header, text alignment, color
 * and font size rows after the base label settings. Clicking the color row opens a color picker
 * dialog, and the chosen color comes back through onColorSelected. The font size, alignment and
 * color handlers each write one property through applyChange.
 */
package app.widget.base

import app.zenbefen.slider.ColorPickerDialogFragment
import com.zenbefen.android.R
import app.ids.createColorItem as createColorRampItem
import app.ids.createFontSizeItem
import app.ids.createTextAlignmentItem
import app.list.ZenbefenListAdapter as SettingsListAdapter
import app.listitem.ListItem
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.enums.TextAlignment
import com.zenbefen.android.model.core.widget.interfaces.TimeInput

class TimeAppearanceSettings : LabelWidgetBase<TimeInput>(), ColorPickerDialogFragment.OnColorSelectionListener {


    override fun addAdapterItems(adapter: SettingsListAdapter) {
        super.addAdapterItems(adapter)

        // Before opening the picker, the system bars are hidden, and the picker is seeded with the
        // current widget color, or null when no widget is set.
        adapter.setOnListItemClickListener(R.id.color) {
            hideActivitySystemBars()

            val widget = widget

            ColorPickerDialogFragment.newInstance(widget?.color)
                .show(childFragmentManager, "color")
        }

        // The id argument is ignored because the listener is registered for the font size row
        // only.
        adapter.setOnFontSizeChangedListener(R.id.font_size) { id, fontSize -> applyChange { it.setFontSize(fontSize); false } }
    }

    /**
     * The base class handles the change first, and this override only acts on the text alignment
     * row's id, so other alignment rows are left to the base class.
     */
    override fun handleAlignmentChange(id: Int, textAlignment: TextAlignment) {
        super.handleAlignmentChange(id, textAlignment)

        if (id == R.id.text_alignment) {
            // Like the font size handler, this block ends with false, while onColorSelected ends
            // with true.
            applyChange { it.textAlignment = (textAlignment); false }
        }
    }

    /**
     * The rows come in a fixed order: base label rows, then the style header, alignment, color
     * (subtitle "set") and font size.
     */
    override fun buildSettings(widget: TimeInput): Array<ListItem> = (super.buildSettings(
        widget
    ) +
            ListItem.HeaderListItem(id = R.id.header_style, titleResId = R.string.style) +
            widget.textAlignment.createTextAlignmentItem(
        R.id.text_alignment,
        R.string.text_alignment
    ) +
            widget.color().createColorRampItem(
        R.id.color, subtitle = getString(R.string.set)
    ) +
            widget.getFontSize().createFontSizeItem(R.id.font_size))

    override fun onColorSelected(tag: String?, color: Int) {
        applyChange { it.color = color; true }
    }

}
