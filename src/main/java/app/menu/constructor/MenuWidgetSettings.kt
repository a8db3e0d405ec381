/*
 * Builds and handles the settings list for a Menu widget. buildSettings appends an appearance
 * header, a hint text field, text and button color items, an alignment item and a font size item
 * to the base class's list, and addAdapterItems attaches listeners to those same item ids. Color
 * items open a picker dialog whose tag comes back as the key in onColorSelected. Every edit goes
 * through applyChange, whose lambda returns true for color changes and false for the other edits.
 */
package app.menu.constructor

import app.zenbefen.slider.ColorPickerDialogFragment
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createColorItem
import app.ids.createFontSizeItem
import app.ids.createTextAlignmentItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.TextInputListItem
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.enums.TextAlignment
import com.zenbefen.android.model.core.widget.interfaces.Menu

class MenuWidgetSettings : LabelWidgetBase<Menu>(),
    ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * The key is the dialog tag passed to show() in addAdapterItems, so "text" and "btn" must
     * match those tags; a null or other key changes nothing but the lambda still returns true.
     */
    override fun onColorSelected(key: String?, color: Int) {
        applyChange {
            when (key) {
                "text" -> it.setColor(color)
                "btn" -> it.setIconColor(color)
            }
            true
        }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        // The base class registers its own listeners first; the ones below cover only the items
        // this class adds in buildSettings.
        super.addAdapterItems(adapter)
        adapter.setOnListItemClickListener(LetterIds.TEXT_COLOR) {
            this.hideActivitySystemBars()
            // The current color is passed as the picker's starting value; widget may be null here,
            // in which case null is passed.
            ColorPickerDialogFragment.newInstance(widget?.color).show(childFragmentManager, "text")
        }

        adapter.setOnListItemClickListener(LetterIds.BUTTON_COLOR) {
            this.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.iconColor).show(childFragmentManager, "btn")
        }

        adapter.setOnFontSizeChangedListener(LetterIds.TEXT_FONT_SIZE) { _, value ->
            applyChange {
                it.setFontSize(value)
                false
            }
        }

        // The hint field is registered under LetterIds.EMPTY, the same id given to the
        // TextInputListItem in buildSettings, so both must change together.
        adapter.setTextEditListenerById(LetterIds.EMPTY, object : ZenbefenListAdapter.OnTextEditListener {
            override fun onTextEdited(id: Int, text: String, optionalText: String?) {
                applyChange {
                    it.hint = text
                    false
                }
            }
        })
    }

    override fun handleAlignmentChange(key: Int, value: TextAlignment) {
        // The base class sees every alignment change first; this override only acts on
        // TEXT_ALIGNMENT.
        super.handleAlignmentChange(key, value)

        if (key == LetterIds.TEXT_ALIGNMENT) {
            applyChange {
                it.setTextAlignment(value)
                false
            }
        }
    }

    override fun buildSettings(widget: Menu): Array<ListItem> {
        // Items are appended in display order after whatever the base class returns, so reordering
        // these additions reorders the list.
        var settings = super.buildSettings(widget)

        settings = settings + HeaderListItem(LetterIds.APPEARANCE, titleResId = ResourceIds.APPEARANCE)

        settings = settings +
            TextInputListItem(
                LetterIds.EMPTY,
                labelResId = ResourceIds.HINT,
                value = widget.hint,
                isOptional = true
            )

        settings = settings +
            widget.color().createColorItem(LetterIds.TEXT_COLOR, ResourceIds.TEXT_COLOR)
        settings = settings +
            widget.iconColor().createColorItem(LetterIds.BUTTON_COLOR, ResourceIds.BUTTON_COLOR)

        settings = settings +
            widget.getTextAlignment().createTextAlignmentItem(LetterIds.TEXT_ALIGNMENT, ResourceIds.ALIGNMENT)
        settings = settings +
            widget.fontSize.createFontSizeItem(LetterIds.TEXT_FONT_SIZE)

        return settings
    }

    companion object
}
