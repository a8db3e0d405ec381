/*
 * Builds the settings list for a LevelSlider: color mode, solid or gradient colors, segment and
 * drag colors, edge shape and corner radius. Color rows open a picker dialog, and each dialog is
 * shown with a tag. The picked color returns through onColorSelected, which uses that tag to
 * choose the field to write. Toggles and the slider write through updateWidget directly. The
 * widget and viewModel come from LabelWidgetBase and are shared by both paths.
 */
package app.hilt.fragment

import app.zenbefen.slider.ColorPickerDialogFragment
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createColorItem
import app.ids.createEdgeItem
import app.ui.base.LabelWidgetBase
import app.ui.layout.hideActivitySystemBars
import com.zenbefen.android.model.additional.Color
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.widget.controllers.LevelSlider
import com.zenbefen.android.model.core.widget.controllers.StyledButton
import com.zenbefen.android.model.core.widget.controllers.StyledButton.Edge
import theme.defaults.ThemeColors

class LevelSliderSettings : LabelWidgetBase<LevelSlider>(),
    ColorPickerDialogFragment.OnColorSelectionListener {

    /**
     * Each tag here matches a show() tag in addAdapterItems, and a tag not listed is ignored
     * because the when has no else branch.
     */
    override fun onColorSelected(tag: String?, color: Int) {
        when (tag) {
            "drag" -> updateWidget { widget ->
                widget.dragElementColor = color
                true
            }
            "segm" -> updateWidget { widget ->
                widget.bottomSegmentColor = color
                true
            }
            "bg" -> {
                // A solid pick goes to the view model as well as the widget and clears the
                // gradient. After that, buildSettings reports solid mode and enables only the
                // solid color row.
                viewModel.setColor(color)
                updateWidget { widget ->
                    widget.color = color
                    widget.gradient = null
                    true
                }
            }
            "bgOn" -> {
                // Index 0 is the gradient start color and index 1 the end color. If the widget has
                // no gradient, the safe call leaves the widget unchanged while the view model is
                // still updated.
                viewModel.setGradientColor(color, 0)
                updateWidget { widget ->
                    widget.gradient?.set(0, Color(color))
                    true
                }
            }
            "bgOff" -> {
                viewModel.setGradientColor(color, 1)
                updateWidget { widget ->
                    widget.gradient?.set(1, Color(color))
                    true
                }
            }
        }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // Passes true only when the selected toggle value equals colorModeGradient, the id
        // buildSettings also gives that toggle item.
        adapter.setOnListItemToggleClickListener(LetterIds.colorModeToggle) { position ->
            viewModel.setSolidGradientOnly(position == ResourceIds.colorModeGradient)
        }

        adapter.setOnListItemClickListener(LetterIds.solidColor) {
            // Every picker below hides the system bars first, then opens a dialog seeded with the
            // current widget color, or with null when there is no widget or no stored value.
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.color)
                .show(childFragmentManager, "bg")
        }

        adapter.setOnListItemClickListener(LetterIds.gradientStartColor) {
            hideActivitySystemBars()
            // Reads the gradient start color; with no gradient, or an empty one, the picker opens
            // with null.
            val color = widget?.gradient?.getOrNull(0)?.int
            ColorPickerDialogFragment.newInstance(color)
                .show(childFragmentManager, "bgOn")
        }

        adapter.setOnListItemClickListener(LetterIds.gradientEndColor) {
            hideActivitySystemBars()
            val color = widget?.gradient?.getOrNull(1)?.int
            ColorPickerDialogFragment.newInstance(color)
                .show(childFragmentManager, "bgOff")
        }

        adapter.setOnListItemClickListener(LetterIds.bottomSegmentColor) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.bottomSegmentColor)
                .show(childFragmentManager, "segm")
        }

        adapter.setOnListItemClickListener(LetterIds.dragElementColor) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.dragElementColor)
                .show(childFragmentManager, "drag")
        }

        // Maps the toggle position to an edge shape; any id not listed falls back to ROUNDED.
        adapter.setOnListItemToggleClickListener(LetterIds.edgeToggle) { position ->
            val edge = when (position) {
                LetterIds.edgePill -> Edge.PILL
                LetterIds.edgeRounded -> Edge.ROUNDED
                LetterIds.edgeSharp -> Edge.SHARP
                LetterIds.edgeText -> Edge.TEXT
                LetterIds.edgeCustom -> Edge.CUSTOM
                else -> Edge.ROUNDED
            }
            updateWidget { widget ->
                widget.edge = edge
                true
            }
        }

        adapter.setDoubleChangedListener(LetterIds.cornerRadiusSlider) { _, value ->
            updateWidget { widget ->
                widget.customCornersRadius = value.toInt()
                false
            }
        }
    }

    override fun buildSettings(settings: LevelSlider): Array<ListItem> {
        val solidColor = ResourceIds.colorModeSolid
        val gradientColor = ResourceIds.colorModeGradient

        var result = emptyArray<ListItem>()
        result += ListItem.HeaderListItem(LetterIds.colorHeader, titleResId = ResourceIds.colorHeaderTitle)

        // Gradient mode needs exactly two colors, so a one-entry gradient shows the toggle as
        // solid.
        val isGradient = settings.gradient?.size == 2

        result += ListItem.ToggleListItem(
            LetterIds.colorModeToggle,
            labelResId = ResourceIds.colorModeTitle,
            itemTextIds = intArrayOf(solidColor, gradientColor),
            itemIds = intArrayOf(solidColor, gradientColor),
            selection = if (isGradient) gradientColor else solidColor
        )

        // Enabled only while no gradient exists, so a one-entry gradient disables both this row
        // and the solid toggle choice.
        result += settings.color().createColorItem(LetterIds.solidColor, ResourceIds.solidColorTitle, enabled = settings.gradient == null)

        // Missing colors fall back in order: with a gradient of [A], both swatches show A, and
        // with no gradient, both show the brand color. The row is enabled whenever a gradient
        // exists, whatever its size.
        result += ListItem.TitleTwoColorsListItem(
            LetterIds.gradientColors,
            titleResId = ResourceIds.gradientColorsTitle,
            color1ClickId = LetterIds.gradientStartColor,
            color1 = settings.gradient?.getOrNull(0)?.int ?: ThemeColors.brandColor,
            color2ClickId = LetterIds.gradientEndColor,
            color2 = settings.gradient?.getOrNull(1)?.int ?: settings.gradient?.getOrNull(0)?.int ?: ThemeColors.brandColor
        ).apply { isEnabled = settings.gradient != null }

        result += settings.bottomSegmentColor().createColorItem(LetterIds.bottomSegmentColor, ResourceIds.bottomSegmentColorTitle)
        result += settings.dragElementColor().createColorItem(LetterIds.dragElementColor, ResourceIds.dragElementColorTitle)

        result += ListItem.HeaderListItem(LetterIds.shapeHeader, titleResId = ResourceIds.shapeHeaderTitle)
        // DEFAULT_N_CUSTOM is passed as the set of edge choices the toggle offers.
        result += settings.edge.createEdgeItem(LetterIds.edgeToggle, Edge.DEFAULT_N_CUSTOM)

        // The radius runs from 0 to 50 percent without decimals, and the slider is enabled only
        // for the CUSTOM edge. A value bound here, for example 30, is shown as 30.0.
        return result + ListItem.SliderListItem(
            LetterIds.cornerRadiusSlider,
            labelResId = ResourceIds.cornerRadiusTitle,
            value = settings.customCornersRadius.toDouble(),
            min = 0.0,
            max = 50.0,
            format = DecimalsFormat.NO_FRACTION,
            unit = MeasurementUnit.Percentage
        ).apply { isEnabled = settings.edge == StyledButton.Edge.CUSTOM }
    }

    companion object
}
