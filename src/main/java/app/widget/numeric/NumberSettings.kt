/*
 * Adds an options header, a font-size item and a color item to the label-widget settings list.
 * Clicking the color item opens a ColorPickerDialogFragment as a child fragment, and the chosen
 * color comes back through onColorSelected, since this class implements the picker's listener.
 */
package app.widget.numeric

import app.zenbefen.slider.ColorPickerDialogFragment
import com.zenbefen.android.R
import app.ids.ResourceIds
import app.ids.createColorItem as createColorRampItem
import app.ids.createFontSizeItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.widget.ColorRangedOnePinWidget
import com.zenbefen.android.model.core.widget.interfaces.NumberInput

class NumberSettings : LabelWidgetBase<NumberInput>(),
    ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * The picker's name argument is ignored, and only the color is written to the widget.
     */
    override fun onColorSelected(name: String?, color: Int) {
        updateWidget { widget: NumberInput ->
            widget.setColor(color)
            true
        }
    }

    override fun buildSettings(widget: NumberInput): Array<ListItem> {
        var items = super.buildSettings(widget)

        items = items + ListItem.HeaderListItem(
            id = ResourceIds.OPTIONS_ID,
            titleResId = R.string.options
        )

        items = items + widget.fontSize.createFontSizeItem(ResourceIds.FONT_SIZE_ID)
        // createColorItem is imported under the alias createColorRampItem.
        items = items + widget.color().createColorRampItem(
            ResourceIds.COLOR_ID,
            subtitle = getString(R.string.settings)
        )

        return items
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // The picker is seeded with the current color only when the widget is a
        // ColorRangedOnePinWidget; otherwise it gets null.
        adapter.setOnListItemClickListener(ResourceIds.COLOR_ID) { id: Int ->
            val wi = widget as? ColorRangedOnePinWidget
            this.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(wi?.color)
                .show(childFragmentManager, "color")
        }
        // A font-size choice is written straight to the widget through setFontSize.
        adapter.setOnFontSizeChangedListener(ResourceIds.FONT_SIZE_ID) { id: Int, fontSize: FontSize ->
            updateWidget { widget: NumberInput ->
                widget.setFontSize(fontSize)
                false
            }
        }
    }

}
