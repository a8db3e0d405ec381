/*
 * Builds the settings list for a level slider widget with a switch, and routes list interactions
 * back into that widget. buildSettings produces rows for background type, solid or two-stop
 * gradient background, bottom segment and drag element colors, edge style and corner radius.
 * addAdapterItems attaches handlers keyed by the same LetterIds. Each color row opens a
 * ColorPickerDialogFragment under a tag from the companion object, and the picked color comes back
 * through onColorSelected, which uses that tag to pick the field to change. Every change goes
 * through updateWidget, and background changes are also passed to viewModel.
 */
package app.constructor.levelslider

import app.zenbefen.slider.ColorPickerDialogFragment
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createColorItem
import app.ids.createEdgeItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.additional.Color
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.widget.controllers.LevelSliderWithSwitch
import com.zenbefen.android.model.core.widget.controllers.StyledButton
import theme.defaults.ThemeColors

class LevelSliderConstructor : LabelWidgetBase<LevelSliderWithSwitch>(), ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * Receives the result of every picker opened in addAdapterItems; the dialog tag given to
     * show() is the only link between a row and the field written here, and an unknown or null tag
     * changes nothing.
     */
    override fun onColorSelected(dialogTag: String?, color: Int) {
        when (dialogTag) {
            // Choosing a solid color also clears the gradient, which re-enables the solid color
            // row and disables the gradient row the next time buildSettings runs.
            TAG_SOLID_BG -> {
                viewModel.setColor(color)
                updateWidget {
                    it.color = color
                    it.gradient = null
                    true
                }
            }
            TAG_GRADIENT_BG_ON -> {
                // The safe call below leaves the widget untouched when it has no gradient, while
                // the view model still receives the color for stop 0.
                viewModel.setGradientColor(color, 0)
                updateWidget {
                    it.gradient?.set(0, Color(color))
                    true
                }
            }
            TAG_GRADIENT_BG_OFF -> {
                viewModel.setGradientColor(color, 1)
                updateWidget {
                    it.gradient?.set(1, Color(color))
                    true
                }
            }
            // Segment and drag element colors are written only to the widget and are not passed to
            // viewModel.
            TAG_SEGMENT -> {
                updateWidget {
                    it.bottomSegmentColor = color
                    true
                }
            }
            TAG_DRAG_ELEMENT -> {
                updateWidget {
                    it.dragElementColor = color
                    true
                }
            }
        }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // Toggle ids are the ResourceIds given as itemIds in buildSettings, so any id other than
        // gradient counts as solid; only the view model is told here, not the widget.
        adapter.setOnListItemToggleClickListener(LetterIds.backgroundType) { resId ->
            val isGradient = resId == ResourceIds.gradient
            viewModel.setSolidGradientOnly(isGradient)
        }

        adapter.setOnListItemClickListener(LetterIds.backgroundColor) {
            hideActivitySystemBars()
            // The picker is seeded with the current color, or null when there is no current
            // widget.
            ColorPickerDialogFragment.newInstance(currentWidget()?.color).show(childFragmentManager, TAG_SOLID_BG)
        }

        adapter.setOnListItemClickListener(LetterIds.gradientColorOn) {
            hideActivitySystemBars()
            // Seeds the picker with gradient stop 0, or null when the gradient is missing or
            // empty.
            ColorPickerDialogFragment.newInstance(
                currentWidget()?.gradient?.getOrNull(0)?.int
            ).show(childFragmentManager, TAG_GRADIENT_BG_ON)
        }
        adapter.setOnListItemClickListener(LetterIds.gradientColorOff) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(
                currentWidget()?.gradient?.getOrNull(1)?.int
            ).show(childFragmentManager, TAG_GRADIENT_BG_OFF)
        }
        adapter.setOnListItemClickListener(LetterIds.bottomSegmentColor) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(
                currentWidget()?.bottomSegmentColor
            ).show(childFragmentManager, TAG_SEGMENT)
        }
        adapter.setOnListItemClickListener(LetterIds.dragElementColor) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(
                currentWidget()?.dragElementColor
            ).show(childFragmentManager, TAG_DRAG_ELEMENT)
        }

        // Maps the chosen edge id to the enum; any unmatched id falls back to ROUNDED.
        adapter.setOnListItemToggleClickListener(LetterIds.edge) { resId ->
            val edge: StyledButton.Edge =
                when (resId) {
                    LetterIds.edgeCustom -> StyledButton.Edge.CUSTOM
                    LetterIds.edgePill -> StyledButton.Edge.PILL
                    LetterIds.edgeRounded -> StyledButton.Edge.ROUNDED
                    LetterIds.edgeSharp -> StyledButton.Edge.SHARP
                    LetterIds.edgeText -> StyledButton.Edge.TEXT
                    else -> StyledButton.Edge.ROUNDED
                }

            updateWidget {
                it.edge = edge
                true
            }
        }

        adapter.setDoubleChangedListener(LetterIds.cornersRadius) { _, value ->
            updateWidget {
                // The slider reports a Double that is truncated, so 12.7 is stored as 12; the
                // slider row limits the value to 0 through 50.
                it.customCornersRadius = value.toInt()
                false
            }
        }
    }

    /**
     * Rows are appended in display order, after the base class rows, so their order here is the
     * order shown in the list.
     */
    override fun buildSettings(widget: LevelSliderWithSwitch): Array<ListItem> {
        var items = super.buildSettings(widget) + ListItem.HeaderListItem(LetterIds.designHeader, titleResId = ResourceIds.design)

        items = items +
            ListItem.ToggleListItem(
                LetterIds.backgroundType,
                labelResId = ResourceIds.backgroundType,
                itemTextIds = intArrayOf(ResourceIds.solid, ResourceIds.gradient),
                itemIds = intArrayOf(ResourceIds.solid, ResourceIds.gradient),
                // gradient mode only when both gradient colors are set
                selection = if (widget.gradient?.size == 2) ResourceIds.gradient else ResourceIds.solid
            )
        // Enabled only while there is no gradient; a gradient holding a single color selects
        // "solid" in the toggle above yet still disables this row and enables the gradient row.
        items = items + widget.color().createColorItem(
            LetterIds.backgroundColor,
            ResourceIds.backgroundColor,
            enabled = widget.gradient == null
        )

        items = items + ListItem.TitleTwoColorsListItem(
            LetterIds.gradientColors,
            titleResId = ResourceIds.gradientColors,
            color1ClickId = LetterIds.gradientColorOn,
            color1 = widget.gradient?.getOrNull(0)?.int ?: ThemeColors.brandColor,
            color2ClickId = LetterIds.gradientColorOff,
            color2 = widget.gradient?.getOrNull(1)?.int ?: ThemeColors.brandColor
        ).apply { isEnabled = widget.gradient != null }

        items = items + widget.bottomSegmentColor().createColorItem(LetterIds.bottomSegmentColor, ResourceIds.bottomSegmentColor)
        items = items + widget.dragElementColor().createColorItem(LetterIds.dragElementColor, ResourceIds.dragElementColor)


        items = items + ListItem.HeaderListItem(LetterIds.buttonHeader, titleResId = ResourceIds.button)

        items = items + widget.edge.createEdgeItem(LetterIds.edge, StyledButton.Edge.DEFAULT_N_CUSTOM)

        // A percentage slider from 0 to 50 with no fractional part, enabled only while the edge is
        // CUSTOM, so it responds to the edge toggle.
        items = items +
            ListItem.SliderListItem(
                LetterIds.cornersRadius,
                labelResId = ResourceIds.cornersRadius,
                min = 0.0,
                max = 50.0,
                value = widget.customCornersRadius.toDouble(),
                step = 0.0,
                unit = MeasurementUnit.Percentage,
                format = DecimalsFormat.NO_FRACTION
            ).apply { isEnabled = widget.edge == StyledButton.Edge.CUSTOM }

        return items
    }

    /**
     * Dialog tags shared by the show() calls and onColorSelected; each value must stay distinct or
     * two pickers would write the same field.
     */
    companion object {
        const val TAG_SOLID_BG = "bg"
        const val TAG_GRADIENT_BG_ON = "bgOn"
        const val TAG_GRADIENT_BG_OFF = "bgOff"
        const val TAG_SEGMENT = "segm"
        const val TAG_DRAG_ELEMENT = "drag"
    }

}
