/*
 * Builds and handles the settings list for a link button. buildSettings turns the widget's current
 * values into list items grouped under headers, and addAdapterItems binds each item id to a
 * handler. Every handler wraps the user's choice in a small command object and passes it to
 * updateWidget. Colour items open a ColorPickerDialogFragment under a fragment tag, and
 * onColorSelected uses that same tag to pick which colour command to apply, so the tag strings in
 * the click handlers and the `when` branches must stay identical.
 */
package app.widget.linkbutton

import app.ui.base.LabelWidgetBase
import app.zenbefen.slider.ColorPickerDialogFragment
import com.zenbefen.android.model.core.widget.controllers.StyledButton
import com.zenbefen.android.model.core.widget.other.LinkButton
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.BlockSwitchListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.TextInputListItem
import com.zenbefen.android.R
import app.ids.LetterIds
import app.ids.createButtonStyleItem
import app.ids.createColorItem
import app.ids.createEdgeItem
import app.ids.createFontSizeOptionItem
import app.ui.layout.hideActivitySystemBars

class LinkButtonSettings : LabelWidgetBase<LinkButton>(), ColorPickerDialogFragment.OnColorSelectionListener {
    companion object {}

    /**
     * Routes a picked colour by the dialog tag, e.g. tag "bgOff" with a colour gives
     * SetOffBackgroundColor(colour). A null or unknown tag matches no branch and nothing is
     * updated.
     */
    override fun onColorSelected(tag: String?, color: Int) {
        when (tag) {
            "bgOn" -> updateWidget(SetOnBackgroundColor(color))
            "textOn" -> updateWidget(SetOnTextColor(color))
            "bgOff" -> updateWidget(SetOffBackgroundColor(color))
            "textOff" -> updateWidget(SetOffTextColor(color))
        }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        // The base class registers its listeners first; the handlers below are added after them on
        // the same adapter.
        super.addAdapterItems(adapter)
        // Each colour handler hides the activity's system bars and then opens the picker seeded
        // with the current colour. When the widget is null, the null-safe chain passes null as the
        // seed.
        adapter.setOnListItemClickListener(R.id.prop_text_off) {
            this.hideActivitySystemBars()
            // The tag given to show() is the value onColorSelected later receives, which is how
            // the result finds its target.
            ColorPickerDialogFragment
                    .newInstance(widget?.offButtonState?.textColor)
                    .show(childFragmentManager, "textOff")
        }
        adapter.setOnListItemClickListener(R.id.prop_text_on) {
            this.hideActivitySystemBars()
            ColorPickerDialogFragment
                    .newInstance(widget?.onButtonState?.textColor)
                    .show(childFragmentManager, "textOn")
        }
        adapter.setOnFontSizeChangedListener(R.id.prop_font_size) { _, fontSize -> updateWidget(SetFontSize(fontSize)) }
        // A named handler class is used here because the style choice must also update the
        // adapter, not only the widget.
        adapter.setOnListItemToggleClickListener(R.id.prop_button_style, ButtonStyleChange(adapter, this))
        adapter.setOnListItemClickListener(R.id.prop_bg_off) {
            this.hideActivitySystemBars()
            ColorPickerDialogFragment
                    .newInstance(widget?.offButtonState?.backgroundColor)
                    .show(childFragmentManager, "bgOff")
        }
        adapter.setOnListItemClickListener(R.id.prop_bg_on) {
            this.hideActivitySystemBars()
            ColorPickerDialogFragment
                    .newInstance(widget?.onButtonState?.backgroundColor)
                    .show(childFragmentManager, "bgOn")
        }
        // Maps the chosen edge item id to an Edge value; any id that is not listed falls back to
        // ROUNDED.
        adapter.setOnListItemToggleClickListener(R.id.prop_edge) { itemId ->
            updateWidget(SetEdge(
                    when (itemId) {
                        LetterIds.edgeRounded -> StyledButton.Edge.ROUNDED
                        LetterIds.edgeSharp -> StyledButton.Edge.SHARP
                        LetterIds.edgePill -> StyledButton.Edge.PILL
                        LetterIds.edgeText -> StyledButton.Edge.TEXT
                        LetterIds.edgeCustom -> StyledButton.Edge.CUSTOM
                        else -> StyledButton.Edge.ROUNDED
                    }))
        }
        adapter.setOnListItemCheckedChangedListener(R.id.prop_lock_size) { _, isChecked ->
            updateWidget(SetLockSize(isChecked))
        }
    }

    /**
     * The order of the appends below is the order of the rows on screen: general, colour, design,
     * then layout.
     */
    override fun buildSettings(widget: LinkButton): Array<ListItem> {
        // `items + x` creates a new array each time, so items is reassigned after every append.
        var items: Array<ListItem> = arrayOf(
                HeaderListItem(R.id.header_general, titleResId = R.string.header_general),
                TextInputListItem(R.id.prop_label, labelResId = R.string.label_name, value = widget.label, isLabelVisibility = false, isOptional = true)
        )
        items = items + HeaderListItem(R.id.header_color, titleResId = R.string.header_color)
        items = items + widget.offButtonState.textColor().createColorItem(R.id.prop_text_off, R.string.prop_unpress_text)
        items = items + widget.onButtonState.textColor().createColorItem(R.id.prop_text_on, R.string.prop_press_text)
        items = items + widget.fontSize.createFontSizeOptionItem(R.id.prop_font_size)
        items = items + HeaderListItem(R.id.header_design, titleResId = R.string.header_design)

        items = items + widget.buttonStyle.createButtonStyleItem(R.id.prop_button_style, StyledButton.ButtonStyle.ALL)
        // The off-background item is enabled only when the style is not TEXT; ButtonStyleChange
        // keeps this in step when the style changes.
        items = items + widget.offButtonState.backgroundColor().createColorItem(R.id.prop_bg_off, R.string.prop_unpress_background, enabled = widget.buttonStyle != StyledButton.ButtonStyle.TEXT)
        items = items + widget.onButtonState.backgroundColor().createColorItem(R.id.prop_bg_on, R.string.prop_press_background)
        items = items + HeaderListItem(R.id.header_layout, titleResId = R.string.layout)
        // The edge item gets the same not-TEXT condition as the off-background item, with
        // Edge.DEFAULT passed alongside the current edge.
        items = items + widget.edge.createEdgeItem(R.id.prop_edge, StyledButton.Edge.DEFAULT, widget.buttonStyle != StyledButton.ButtonStyle.TEXT)
        items = items + BlockSwitchListItem(R.id.prop_lock_size, labelResId = R.string.label_lock_size, subtitleResId = R.string.hint_lock_size, isCheckedState = widget.isLockSize)
        return items
    }

    /**
     * Implements Function1 so an instance can be passed wherever the adapter expects a toggle
     * lambda; invoke only delegates to onStyleSelected.
     */
    class ButtonStyleChange(private val mAdapter: ZenbefenListAdapter, private val mSettings: LinkButtonSettings) : Function1<Int, Unit> {
        override fun invoke(itemId: Int) {
            onStyleSelected(itemId)
        }

        fun onStyleSelected(itemId: Int) {
            // An unknown item id falls back to SOLID. For example, buttonStyleText maps to TEXT,
            // and both dependent items are then set to false.
            val buttonStyle: StyledButton.ButtonStyle = when (itemId) {
                LetterIds.buttonStyleOutline -> StyledButton.ButtonStyle.OUTLINE
                LetterIds.buttonStyleSolid -> StyledButton.ButtonStyle.SOLID
                LetterIds.buttonStyleSolidStroke -> StyledButton.ButtonStyle.SOLID_STROKE
                LetterIds.buttonStyleText -> StyledButton.ButtonStyle.TEXT
                else -> StyledButton.ButtonStyle.SOLID
            }
            // Off background colour and edge items only apply to non-text styles
            mAdapter.setItemChecked(R.id.prop_bg_off, buttonStyle != StyledButton.ButtonStyle.TEXT)
            mAdapter.setItemChecked(R.id.prop_edge, buttonStyle != StyledButton.ButtonStyle.TEXT)
            // The adapter items are updated before the widget, so both reflect the new style.
            mSettings.updateWidget(SetButtonStyle(buttonStyle))
        }

        /**
         * Like the edge and font-size commands, this returns false, unlike the colour commands.
         */
        class SetButtonStyle(private val mButtonType: StyledButton.ButtonStyle) : Function1<LinkButton, Boolean> {
            override fun invoke(button: LinkButton): Boolean {
                button.buttonStyle = mButtonType
                return false
            }
        }
    }
}
