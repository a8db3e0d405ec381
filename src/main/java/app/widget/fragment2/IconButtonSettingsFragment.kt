/*
 * Builds the settings list for an IconButton and writes each edit back to the widget.
 * buildSettings appends icon, style and edge sections after the parent's items. addAdapterItems
 * attaches listeners to the same LetterIds. Icon and color rows open picker dialogs under string
 * tags, and onIconSelected and onColorSelected route each result back by matching those tags.
 * Every change goes through updateWidget, whose lambda returns true for icons, colors and edge,
 * and false for sliders, the switch and the style.
 */
package app.widget.fragment2

import app.ui.base.LabelWidgetBase
import app.zenbefen.slider.ColorPickerDialogFragment
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.widget.controllers.IconButton
import com.zenbefen.android.model.core.widget.controllers.StyledButton
import iconpicker.IconPickerDialog
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.layout.hideActivitySystemBars
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createButtonStateIconItem
import app.ids.createButtonStyleItem
import app.ids.createColorItem
import app.ids.createEdgeItem

class IconButtonSettingsFragment : LabelWidgetBase<IconButton>(), ColorPickerDialogFragment.OnColorSelectionListener,
    IconPickerDialog.Listener {
    override fun buildSettings(widget: IconButton): Array<ListItem> {
        // Each += on the Array builds a new array with the item added at the end, so the order of
        // these appends is the order of the rows.
        var items = super.buildSettings(widget)

        items += ListItem.HeaderListItem(LetterIds.iconsHeader, titleResId = ResourceIds.iconsHeaderTitle)

        // Both state rows use the same helper, and only the ids and the final flag differ: false
        // for the off state and true for the on state.
        items += widget.offButtonState.createButtonStateIconItem(
            LetterIds.offState,
            LetterIds.offIcon,
            LetterIds.offTextColor, false
        )
        items += widget.onButtonState.createButtonStateIconItem(
            LetterIds.onState,
            LetterIds.onIcon,
            LetterIds.onTextColor, true
        )

        // The icon size slider runs from 50 to 100 percent with no fraction shown, and it is
        // seeded from the widget's Int iconSize.
        items += ListItem.SliderListItem(
            LetterIds.iconSize,
            labelResId = ResourceIds.iconSizeTitle,
            min = 50.0,
            max = 100.0,
            value = widget.iconSize.toDouble(),
            step = 0.0,
            format = DecimalsFormat.NO_FRACTION,
            unit = MeasurementUnit.Percentage
        )

        items += ListItem.HeaderListItem(LetterIds.styleHeader, titleResId = ResourceIds.styleHeaderTitle)

        items += widget.buttonStyle.createButtonStyleItem(LetterIds.buttonStyle)

        items += widget.offButtonState.backgroundColor().createColorItem(LetterIds.offBackgroundColor, ResourceIds.offBackgroundColorTitle)
        items += widget.onButtonState.backgroundColor().createColorItem(LetterIds.onBackgroundColor, ResourceIds.onBackgroundColorTitle)

        // The shadow switch is enabled only when the style is SOLID when the list is built.
        items += ListItem.TitleSwitchListItem(
            LetterIds.shadow,
            titleResId = ResourceIds.shadowTitle,
            checked = widget.isShadowOn
        ).apply { isEnabled = widget.buttonStyle == StyledButton.ButtonStyle.SOLID }

        items += ListItem.HeaderListItem(LetterIds.edgeHeader, titleResId = ResourceIds.edgeHeaderTitle)

        items += widget.edge.createEdgeItem(
            LetterIds.edge,
            StyledButton.Edge.DEFAULT_N_CUSTOM
        )

        // The corner radius slider is enabled only when the edge is CUSTOM when the list is built.
        // The edge listener below does not change this enabled state itself.
        items += ListItem.SliderListItem(
            LetterIds.cornersRadius,
            labelResId = ResourceIds.cornersRadiusTitle,
            min = 0.0,
            max = 50.0,
            value = widget.customCornersRadius.toDouble(),
            step = 0.0,
            format = DecimalsFormat.NO_FRACTION,
            unit = MeasurementUnit.Percentage
        ).apply { isEnabled = widget.edge == StyledButton.Edge.CUSTOM }

        return items
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // The dialog tags "iconOff", "textOff", "iconOn", "textOn", "bgOff" and "bgOn" must match
        // the strings tested in onIconSelected and onColorSelected. Otherwise the picked value is
        // silently dropped. If widget is null, the picker receives null as its initial value.
        adapter.setOnListItemClickListener(LetterIds.offIcon) {
            hideActivitySystemBars()
            IconPickerDialog.newInstance(widget?.offButtonState?.iconName)
                .show(childFragmentManager, "iconOff")
        }
        adapter.setOnListItemClickListener(LetterIds.offTextColor) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.offButtonState?.textColor)
                .show(childFragmentManager, "textOff")
        }
        adapter.setOnListItemClickListener(LetterIds.onIcon) {
            hideActivitySystemBars()
            IconPickerDialog.newInstance(widget?.onButtonState?.iconName)
                .show(childFragmentManager, "iconOn")
        }
        adapter.setOnListItemClickListener(LetterIds.onTextColor) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.onButtonState?.textColor)
                .show(childFragmentManager, "textOn")
        }
        // toInt truncates the slider value, so 72.9 is stored as 72.
        adapter.setDoubleChangedListener(LetterIds.iconSize) { _, newValue ->
            updateWidget {
                it.iconSize = newValue.toInt()
                false
            }
        }
        // Any toggle id not listed falls back to SOLID.
        adapter.setOnListItemToggleClickListener(LetterIds.buttonStyle) { itemId ->
            val buttonStyle = when (itemId) {
                LetterIds.styleSolidStroke -> StyledButton.ButtonStyle.SOLID_STROKE
                LetterIds.styleSolid -> StyledButton.ButtonStyle.SOLID
                LetterIds.styleOutline -> StyledButton.ButtonStyle.OUTLINE
                else -> StyledButton.ButtonStyle.SOLID
            }
            // Marks the shadow row checked exactly when the chosen style is SOLID. This runs
            // before the widget update, so switching to OUTLINE unchecks it.
            adapter.setItemChecked(LetterIds.shadow, buttonStyle == StyledButton.ButtonStyle.SOLID)

            updateWidget {
                it.buttonStyle = buttonStyle
                false
            }
        }
        adapter.setOnListItemClickListener(LetterIds.offBackgroundColor) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.offButtonState?.backgroundColor)
                .show(childFragmentManager, "bgOff")
        }
        adapter.setOnListItemClickListener(LetterIds.onBackgroundColor) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.onButtonState?.backgroundColor)
                .show(childFragmentManager, "bgOn")
        }
        adapter.setOnListItemCheckedChangedListener(LetterIds.shadow) { _, checked ->
            updateWidget {
                it.isShadowOn = checked
                false
            }
        }
        adapter.setOnListItemToggleClickListener(LetterIds.edge) { itemId ->
            val edge = when (itemId) {
                LetterIds.edgeCustom -> StyledButton.Edge.CUSTOM
                LetterIds.edgePill -> StyledButton.Edge.PILL
                LetterIds.edgeRounded -> StyledButton.Edge.ROUNDED
                LetterIds.edgeSharp -> StyledButton.Edge.SHARP
                LetterIds.edgeText -> StyledButton.Edge.TEXT
                else -> StyledButton.Edge.ROUNDED
            }

            // Unlike the slider, switch and style listeners, this lambda returns true.
            updateWidget {
                it.edge = edge
                true
            }
        }
        adapter.setDoubleChangedListener(LetterIds.cornersRadius) { _, newValue ->
            updateWidget {
                // The same truncation applies here, so 12.6 becomes a radius of 12.
                it.customCornersRadius = newValue.toInt()
                false
            }
        }
    }

    /**
     * The tag is the one passed to show() in addAdapterItems. Tags other than "iconOn" and
     * "iconOff" do nothing.
     */
    override fun onIconSelected(symbol: String, tag: String?) {
        when (tag) {
            "iconOn" -> {
                updateWidget {
                    it.onButtonState.iconName = symbol
                    true
                }
            }
            "iconOff" -> {
                updateWidget {
                    it.offButtonState.iconName = symbol
                    true
                }
            }
        }
    }

    /**
     * Handles the four color tags used in addAdapterItems, two for text and two for background.
     * Any other tag, including null, is ignored.
     */
    override fun onColorSelected(tag: String?, color: Int) {
        when (tag) {
            "textOn" -> {
                updateWidget {
                    it.onButtonState.textColor = color
                    true
                }
            }
            "textOff" -> {
                updateWidget {
                    it.offButtonState.textColor = color
                    true
                }
            }
            "bgOn" -> {
                updateWidget {
                    it.onButtonState.backgroundColor = color
                    true
                }
            }
            "bgOff" -> {
                updateWidget {
                    it.offButtonState.backgroundColor = color
                    true
                }
            }
        }
    }

    companion object

}
