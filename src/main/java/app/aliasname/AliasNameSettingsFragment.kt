/*
 * Builds the style section of an AliasName widget's settings on top of LabelWidgetBase: a
 * formatted text input with a color swatch, a text alignment choice and a font size. Each listener
 * registered in addAdapterItems writes only its own field into the widget through updateWidget.
 * The swatch opens a ColorPickerDialogFragment, and the chosen color comes back through
 * onColorSelected, which this class implements as the dialog's OnColorSelectionListener.
 */
package app.aliasname

import app.ids.ELabelId
import app.ids.ExtraResourceIds
import com.zenbefen.android.R
import app.ids.createFontSizeItem
import app.ids.createTextAlignmentItem
import app.list.ZenbefenListAdapter as SettingsListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.TextInputColorListItem
import app.zenbefen.slider.ColorPickerDialogFragment
import app.zenbefen.slider.ColorPickerDialogFragment.OnColorSelectionListener
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.enums.TextAlignment
import com.zenbefen.android.model.core.widget.other.AliasName

class AliasNameSettingsFragment : LabelWidgetBase<AliasName>(), OnColorSelectionListener {

    override fun addAdapterItems(adapter: SettingsListAdapter) {
        super.addAdapterItems(adapter)

        // Tapping the swatch on the VALUE_FORMATTING item sends its COLOR click id. The picker is
        // shown as a child fragment, seeded with the current color, or null when no widget is
        // loaded yet.
        adapter.setOnListItemClickListener(ELabelId.COLOR) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.color).show(childFragmentManager, "color")
        }

        adapter.setOnFontSizeChangedListener(ELabelId.FONT_SIZE) { _, fontSize ->
            updateWidget { widget ->
                widget.fontSize = fontSize
                false
            }
        }

        // The edited text is stored unchanged, with no validation, and the type and tag arguments
        // are ignored.
        adapter.setTextEditListenerById(ELabelId.VALUE_FORMATTING, object : SettingsListAdapter.OnTextEditListener {
            override fun onTextEdited(type: Int, value: String, tag: String?) {
                updateWidget { widget ->
                    widget.valueFormatting = value
                    false
                }
            }
        })
    }

    /**
     * The base class handles its own alignment ids first, and only the ALIGNMENT id changes this
     * widget's text alignment.
     */
    override fun handleAlignmentChange(id: Int, textAlignment: TextAlignment) {
        super.handleAlignmentChange(id, textAlignment)
        if (id == ELabelId.ALIGNMENT) {
            updateWidget { widget ->
                widget.textAlignment = textAlignment
                false
            }
        }
    }

    override fun onColorSelected(tag: String?, color: Int) {
        // Unlike the other edits in this class, this update returns true to updateWidget.
        updateWidget { widget ->
            widget.color = color
            true
        }
    }

    /**
     * The text input carries the widget's color and links it to the COLOR click id handled above.
     * Validation is off, and the input is offered the "/value/" tag and one placeholder chip.
     */
    override fun buildSettings(widget: AliasName): Array<ListItem> {
        return super.buildSettings(widget)
            .plus(
                HeaderListItem(
                    id = ELabelId.STYLE,
                    titleResId = R.string.title_style
                )
            ).plus(
                TextInputColorListItem(
                    id = ELabelId.VALUE_FORMATTING,
                    color = widget.color,
                    colorClickId = ELabelId.COLOR,
                    hintResId = R.string.hint_label,
                    value = widget.valueFormatting,
                    isValidationRequired = false,
                    tags = arrayOf("/value/"),
                    chips = intArrayOf(ExtraResourceIds.valuePlaceholderStyle)
                )
            ).plus(
                widget.textAlignment.createTextAlignmentItem(ELabelId.ALIGNMENT, R.string.menu_align_center)
            ).plus(
                widget.fontSize.createFontSizeItem(ELabelId.FONT_SIZE)
            )
    }

}
