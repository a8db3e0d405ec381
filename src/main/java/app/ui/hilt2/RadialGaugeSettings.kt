/*
 * Builds the settings list for a radial gauge and connects each editable row to a small action
 * that changes the gauge. buildSettings adds a header, a font size row, a color row and a
 * show-value switch after the base rows. addAdapterItems attaches listeners to rows with the same
 * ids, and each listener passes an action object to updateWidget. A color is not applied when its
 * row is clicked: the picker dialog is opened as a child fragment, and the chosen color comes back
 * later through onColorSelected.
 */
package app.ui.hilt2

import app.zenbefen.slider.ColorPickerDialogFragment
import app.zenbefen.slider.ColorPickerDialogFragment.OnColorSelectionListener
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createColorItem
import app.ids.createFontSizeItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.widget.ColorRangedOnePinWidget
import com.zenbefen.android.model.core.widget.displays.RadialGauge

class RadialGaugeSettings : LabelWidgetBase<RadialGauge>(), OnColorSelectionListener {
    /**
     * The color picker opened by the color row calls this; the name argument is ignored and only
     * the int color is applied.
     */
    override fun onColorSelected(name: String?, color: Int) {
        updateWidget(SetColorAction(color))
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // Hides the activity system bars before showing the picker, then opens it with the gauge's
        // current color so that color is preselected.
        adapter.setOnListItemClickListener(LetterIds.color) {
            hideActivitySystemBars()
            // If no widget is bound yet this is null, so the picker receives a null starting
            // color.
            val gauge: ColorRangedOnePinWidget? = widget
            ColorPickerDialogFragment.newInstance(gauge?.color).show(childFragmentManager, "color")
        }
        // The row's position argument is ignored; only the new FontSize is applied.
        adapter.setOnFontSizeChangedListener(LetterIds.font_size) { _: Int, fontSize: FontSize ->
            updateWidget(SetFontSizeAction(fontSize))
        }
        adapter.setOnListItemCheckedChangedListener(LetterIds.show_value) { _: Int, isChecked: Boolean ->
            updateWidget(SetShowValueAction(isChecked))
        }
    }

    /**
     * Each let appends one item to a new array, so the order of the appends is the order the rows
     * appear after the inherited ones.
     */
    override fun buildSettings(widget: RadialGauge): Array<ListItem> {
        return super.buildSettings(widget).let {
            it + ListItem.HeaderListItem(LetterIds.header, titleResId = ResourceIds.header_title)
        }.let {
            it + widget.fontSize.createFontSizeItem(LetterIds.font_size)
        }.let {
            // The row shows the gauge's current color, with the color title string as its
            // subtitle.
            it + widget.color().createColorItem(
                LetterIds.color,
                subtitle = getString(ResourceIds.color_title)
            )
        }.let {
            // The switch starts checked or unchecked from the gauge's current isShowValueEnabled
            // value.
            it + ListItem.TitleSwitchListItem(LetterIds.show_value, titleResId = ResourceIds.show_value_title, checked = widget.isShowValueEnabled)
        }
    }

    /**
     * Each action is a (RadialGauge) -> Boolean that updateWidget runs against the gauge; this one
     * returns false.
     */
    private class SetFontSizeAction(private val fontSize: FontSize) : (RadialGauge) -> Boolean {
        override fun invoke(widget: RadialGauge): Boolean {
            widget.fontSize = fontSize
            return false
        }
    }

    /**
     * Unlike the font size and show-value actions, this action returns true to updateWidget.
     */
    private class SetColorAction(private val color: Int) : (RadialGauge) -> Boolean {
        override fun invoke(widget: RadialGauge): Boolean {
            widget.color = color
            return true
        }
    }

    /**
     * Stores the switch state on the gauge and returns false, like the font size action.
     */
    private class SetShowValueAction(private val enabled: Boolean) : (RadialGauge) -> Boolean {
        override fun invoke(widget: RadialGauge): Boolean {
            widget.isShowValueEnabled = enabled
            return false
        }
    }
}
