/*
 * Builds and handles the settings list for a StyledButton widget, which has an off state and an on
 * state, each with its own icon, text and colours. buildSettings turns the widget's current values
 * into an ordered array of list items. addAdapterItems registers adapter callbacks on the same
 * LetterIds, so each edit is written back to the widget through updateWidget. Colour and icon
 * edits open a dialog on childFragmentManager under a string tag, and the result comes back
 * through onColorSelected or onIconSelected, which route on that tag. The tag used to show a
 * dialog must match a branch in the receiving method, or the selection is dropped.
 */
package app.widget.base2

import iconpicker.IconPickerDialog
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createButtonStateStreamItem
import app.ids.createButtonStateValueItem
import app.ids.createButtonStyleItem
import app.ids.createColorItem
import app.ids.createEdgeItem
import app.ids.createFontSizeItem
import app.ids.createButtonIconStyleItem as createIconStyleItem
import app.list.ZenbefenListAdapter as SettingsListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.BlockSwitchListItem
import app.listitem.ListItem.HeaderListItem
import app.zenbefen.slider.ColorPickerDialogFragment
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.core.widget.controllers.StyledButton

/**
 * Implements both dialog listener interfaces, so picked colours and icons are matched to a field
 * only by the dialog tag.
 */
class StyledButtonSettingsFragment : LabelWidgetBase<StyledButton>(),
    ColorPickerDialogFragment.OnColorSelectionListener,
    IconPickerDialog.Listener {

    companion object {}

    /**
     * Maps the tag given when the colour dialog was shown to one background or text colour field.
     * A null or unknown tag changes nothing. Colour edits return true from the update lambda,
     * while text, size, style and edge edits return false.
     */
    override fun onColorSelected(tag: String?, color: Int) {
        when (tag) {
            "bgOn" -> {
                // return@updateWidget true has the same effect as the bare true used as the last
                // expression in the other branches.
                updateWidget { it.onButtonState.backgroundColor = color; return@updateWidget true }
            }

            "bgOff" -> {
                updateWidget { it.offButtonState.backgroundColor = color; true }
            }

            "textOff" -> {
                updateWidget { it.offButtonState.textColor = color; true }
            }

            "textOn" -> {
                updateWidget { it.onButtonState.textColor = color; true }
            }
        }
    }

    /**
     * Calls super first so the base class's listeners are registered before these. Each listener
     * here keys on the same LetterIds that buildSettings gives to its items.
     */
    override fun addAdapterItems(adapter: SettingsListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemToggleClickListener(LetterIds.iconStyle) { itemId ->
            val iconStyle = when (itemId) {
                LetterIds.iconStyleNone -> StyledButton.ButtonIconStyle.NONE
                LetterIds.iconStyleStart -> StyledButton.ButtonIconStyle.START
                LetterIds.iconStyleEnd -> StyledButton.ButtonIconStyle.END
                else -> StyledButton.ButtonIconStyle.NONE
            }
            updateWidget { it.iconStyle = iconStyle; true }
        }

        adapter.setOnListItemClickListener(LetterIds.offIcon) {
            // System bars are hidden before each dialog here opens.
            this.hideActivitySystemBars()
            // If widget is null, the dialog starts with null as the current icon. The tag
            // "iconOff" is what onIconSelected matches on.
            IconPickerDialog.newInstance(widget?.offButtonState?.iconName)
                .show(childFragmentManager, "iconOff")
        }
        adapter.setOnListItemClickListener(LetterIds.offTextColor) {
            this.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.offButtonState?.textColor)
                .show(childFragmentManager, "textOff")
        }
        adapter.setTextEditListenerById(
            LetterIds.offText,
            object : SettingsListAdapter.OnTextEditListener {
                override fun onTextEdited(id: Int, text: String, tag: String?) {
                    // Text is trimmed before it is stored, so "  Off " is saved as "Off" and an
                    // all-space entry becomes an empty string.
                    updateWidget { it.offButtonState.text = text.trim(); false }
                }
            })

        adapter.setOnListItemClickListener(LetterIds.onIcon) {
            this.hideActivitySystemBars()
            IconPickerDialog.newInstance(widget?.onButtonState?.iconName)
                .show(childFragmentManager, "iconOn")
        }
        adapter.setOnListItemClickListener(LetterIds.onTextColor) {
            this.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.onButtonState?.textColor)
                .show(childFragmentManager, "textOn")
        }
        adapter.setTextEditListenerById(
            LetterIds.onText,
            object : SettingsListAdapter.OnTextEditListener {
                override fun onTextEdited(id: Int, text: String, tag: String?) {
                    updateWidget { it.onButtonState.text = text.trim(); false }
                }
            })

        // The id parameter is not used, because this listener is already bound to
        // LetterIds.fontSize.
        adapter.setOnFontSizeChangedListener(LetterIds.fontSize) { id, fontSize ->
            updateWidget { it.fontSize = fontSize; false }
        }

        adapter.setOnListItemToggleClickListener(LetterIds.buttonStyle) { id ->
            val buttonStyle = when (id) {
                LetterIds.buttonStyleOutline -> StyledButton.ButtonStyle.OUTLINE
                LetterIds.buttonStyleSolid -> StyledButton.ButtonStyle.SOLID
                LetterIds.buttonStyleSolidStroke -> StyledButton.ButtonStyle.SOLID_STROKE
                LetterIds.buttonStyleText -> StyledButton.ButtonStyle.TEXT
                else -> StyledButton.ButtonStyle.SOLID
            }
            // Off background color and edge only apply to styles other than text
            adapter.setItemChecked(LetterIds.offBackgroundColor, buttonStyle != StyledButton.ButtonStyle.TEXT)
            // These checks must use the same TEXT test as the enabled flags that buildSettings
            // computes for these two items. The on background colour is never gated this way.
            adapter.setItemChecked(LetterIds.edge, buttonStyle != StyledButton.ButtonStyle.TEXT)
            updateWidget { it.buttonStyle = buttonStyle; false }
        }
        adapter.setOnListItemClickListener(LetterIds.offBackgroundColor) {
            this.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.offButtonState?.backgroundColor)
                .show(childFragmentManager, "bgOff")
        }
        adapter.setOnListItemClickListener(LetterIds.onBackgroundColor) {
            this.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.onButtonState?.backgroundColor)
                .show(childFragmentManager, "bgOn")
        }
        adapter.setOnListItemToggleClickListener(LetterIds.edge) { id ->
            val edge = when (id) {
                LetterIds.edgeRounded -> StyledButton.Edge.ROUNDED
                LetterIds.edgeSharp -> StyledButton.Edge.SHARP
                LetterIds.edgePill -> StyledButton.Edge.PILL
                LetterIds.edgeText -> StyledButton.Edge.TEXT
                LetterIds.edgeCustom -> StyledButton.Edge.CUSTOM
                else -> StyledButton.Edge.ROUNDED
            }
            updateWidget { it.edge = edge; false }
        }

        adapter.setOnListItemCheckedChangedListener(LetterIds.lockSize) { id, isChecked ->
            updateWidget { it.isLockSize = isChecked; false }
        }
    }

    /**
     * Starts from the base class items and appends items in display order. Each += on the Array
     * builds a new array and reassigns settings.
     */
    override fun buildSettings(widget: StyledButton): Array<ListItem> {
        var settings = super.buildSettings(widget)

        // The same dataStream lookup result is passed unchanged to all four button-state items.
        val dataStream = viewModel.findDataStreamById(widget.dataStreamId)

        settings += HeaderListItem(LetterIds.headerContent, titleResId = ResourceIds.contentHeader)
        settings += widget.iconStyle.createIconStyleItem(LetterIds.iconStyle)

        val offButtonState = widget.offButtonState
        // Each state gets a stream item and a value item. The last argument is iconStyle != NONE
        // for the stream item and iconStyle == NONE for the value item, so exactly one of each
        // pair gets true. For example, with iconStyle START the stream item gets true and the
        // value item gets false.
        settings += offButtonState.createButtonStateStreamItem(
            requireContext(),
            LetterIds.offState,
            LetterIds.offIcon, LetterIds.offText,
            LetterIds.offTextColor,
            false, dataStream, widget.iconStyle != StyledButton.ButtonIconStyle.NONE
        )
        // Shares the offText and offTextColor ids with the stream item above, so one listener in
        // addAdapterItems serves both items.
        settings += widget.offButtonState.createButtonStateValueItem(
            requireContext(),
            LetterIds.offText,
            LetterIds.offTextColor,
            false, dataStream, widget.iconStyle == StyledButton.ButtonIconStyle.NONE
        )

        val onButtonState = widget.onButtonState
        // The boolean before dataStream is true for the on state here and false for the off state
        // above.
        settings += onButtonState.createButtonStateStreamItem(
            requireContext(),
            LetterIds.onState,
            LetterIds.onIcon, LetterIds.onText,
            LetterIds.onTextColor,
            true, dataStream, widget.iconStyle != StyledButton.ButtonIconStyle.NONE
        )
        settings += widget.onButtonState.createButtonStateValueItem(
            requireContext(),
            LetterIds.onText,
            LetterIds.onTextColor,
            true, dataStream, widget.iconStyle == StyledButton.ButtonIconStyle.NONE
        )

        settings += widget.fontSize.createFontSizeItem(LetterIds.fontSize)

        settings += HeaderListItem(LetterIds.headerStyle, titleResId = ResourceIds.styleHeader)
        settings += widget.buttonStyle.createButtonStyleItem(LetterIds.buttonStyle, StyledButton.ButtonStyle.ALL)
        // Disabled when the style is TEXT, matching the setItemChecked call in the button style
        // listener.
        settings += widget.offButtonState.backgroundColor().createColorItem(
            LetterIds.offBackgroundColor,
            ResourceIds.offBackgroundColor,
            enabled = widget.buttonStyle != StyledButton.ButtonStyle.TEXT
        )
        settings += widget.onButtonState.backgroundColor().createColorItem(
            LetterIds.onBackgroundColor,
            ResourceIds.onBackgroundColor
        )

        settings += HeaderListItem(LetterIds.headerShape, titleResId = ResourceIds.shapeHeader)
        // Disabled under the same TEXT condition as the off background colour.
        settings += widget.edge.createEdgeItem(
            LetterIds.edge,
            StyledButton.Edge.DEFAULT,
            enabled = widget.buttonStyle != StyledButton.ButtonStyle.TEXT
        )

        settings += BlockSwitchListItem(
            LetterIds.lockSize,
            iconResId = ResourceIds.lockSizeOn,
            isCheckedState = widget.isLockSize
        )

        return settings
    }

    /**
     * Routes the picked icon name by the tag set in addAdapterItems. A null or other tag is
     * ignored.
     */
    override fun onIconSelected(iconName: String, tag: String?) {
        when (tag) {
            "iconOn" -> {
                updateWidget { it.onButtonState.iconName = iconName; return@updateWidget true }
            }

            "iconOff" -> {
                updateWidget { it.offButtonState.iconName = iconName; return@updateWidget true }
            }
        }
    }

}
