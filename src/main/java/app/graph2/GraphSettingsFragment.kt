/*
 * Builds the settings list for a SimpleGraph widget and writes the user's edits back into that
 * widget. buildSettings adds sixteen graph rows after the base class's rows, and each row is
 * seeded from the current widget. addAdapterItems attaches listeners keyed by the same LetterIds,
 * and each listener changes the widget inside updateWidget. Color rows open a
 * ColorPickerDialogFragment tagged "title", "chart" or "mary", and onColorSelected uses that tag
 * to send the color back. The lambdas for colors, graph type and the summary switch return true;
 * the others return false.
 */
package app.graph2

import app.ui.base.LabelWidgetBase
import cc.zenbefen.constructor.activity.WidgetEditActivity
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.widget.displays.ColorRamp
import com.zenbefen.android.model.core.widget.displays.SimpleGraph
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphType
import com.zenbefen.android.model.core.widget.displays.supergraph.MinMaxType
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.SettingsBuilders
import app.ui.layout.hideActivitySystemBars
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ramp.picker.WidgetRampFragment
import app.zenbefen.slider.ColorPickerDialogFragment

class GraphSettingsFragment : LabelWidgetBase<SimpleGraph>(), ColorPickerDialogFragment.OnColorSelectionListener {

    companion object {

        /**
         * The graph types offered by the type picker row, in display order.
         */
        private val graphTypes = arrayOf(GraphType.LINE, GraphType.BAR, GraphType.STEPLINE)
        /**
         * Order matters: a position in this array is also the min/max toggle's item id and the
         * index that the minMax listener reads back.
         */
        private val minMaxTypes = arrayOf(MinMaxType.OFF, MinMaxType.VALUES, MinMaxType.AXIS)
    }

    /**
     * Receives the result of a picker opened in addAdapterItems; the tag given to show() decides
     * which property changes, and an unknown or null tag does nothing.
     */
    override fun onColorSelected(id: String?, color: Int) {
        when (id) {
            "title" -> updateWidget { widget ->
                widget.titleColor.set(color)
                return@updateWidget true
            }
            "chart" -> {
                // The view model is told about the chart color before the widget's ramp is
                // replaced.
                viewModel.setChartColor(color)
                updateWidget { widget ->
                    widget.graphColor = ColorRamp(color)
                    return@updateWidget true
                }
            }
            "mary" -> updateWidget { widget ->
                widget.summaryColor.set(color)
                return@updateWidget true
            }
        }
    }


    /**
     * arrayOfNulls yields Array<ListItem?>, so the cast at the return needs this suppression; it
     * holds only because every slot from 0 to 15 is filled.
     */
    @Suppress("UNCHECKED_CAST")
    override fun buildSettings(widget: SimpleGraph): Array<ListItem> {
        val items = super.buildSettings(widget)
        // The slot count must match the number of assignments below; an unfilled slot would stay
        // null after the cast.
        val common = arrayOfNulls<ListItem>(16)

        common[0] = SettingsBuilders.createFontSizeItem(
                widget.titleFontSize,
                LetterIds.titleFontSize)
        common[1] = SettingsBuilders.createColorItem(
                widget.titleColor,
                LetterIds.titleColor,
                ResourceIds.color)

        common[2] = ListItem.HeaderListItem(
                LetterIds.graphHeader,
                titleResId = ResourceIds.graph)

        common[3] = SettingsBuilders.createGraphTypeItem(widget.graphType,
                requireContext(),
                LetterIds.graphType,
                graphTypes)

        // Selection follows the ramp size: one color selects solid, two or more select gradient.
        common[4] = ListItem.ToggleListItem(
                LetterIds.colorMode,
                labelResId = ResourceIds.color,
                itemTextIds = intArrayOf(ResourceIds.solid, ResourceIds.gradient),
                itemIds = intArrayOf(ResourceIds.solid, ResourceIds.gradient),
                selection = if (widget.graphColor.colors.size >= 2) ResourceIds.gradient  else ResourceIds.solid)

        // The label uses the same threshold, so a three-color ramp is labelled as a gradient and a
        // single color as a chart color.
        common[5] = SettingsBuilders.createColorRampItem(
                widget.graphColor,
                LetterIds.graphColor,
                if (widget.graphColor.colors.size  < 2) ResourceIds.chartColor else ResourceIds.chartGradient)

        // A stored width below 1 shows as 1, the slider minimum; both line sliders are disabled
        // while the type is BAR.
        common[6] = ListItem.SliderListItem(
                LetterIds.lineWidth,
                labelResId = ResourceIds.lineWidth,
                min = 1.0,
                max = 100.0,
                value = widget.lineWidth.toDouble().coerceAtLeast(1.0),
                step = 1.0,
                format = DecimalsFormat.NO_FRACTION,
                unit = MeasurementUnit.Percentage).apply { isEnabled = widget.graphType  != GraphType.BAR }

        // smoothing is stored as a fraction and edited as a percentage
        common[7] = ListItem.SliderListItem(
                LetterIds.lineSmoothing,
                labelResId = ResourceIds.lineSmoothing,
                min = 0.0,
                max = 100.0,
                value = widget.lineSmoothing.toDouble().coerceAtLeast(0.0) * 100,
                step = 1.0,
                format = DecimalsFormat.NO_FRACTION,
                unit = MeasurementUnit.Percentage).apply { isEnabled = widget.graphType  != GraphType.BAR }

        // Text resource ids for the min/max toggle, built in the same order as minMaxTypes.
        val typesNames = ArrayList<Int>(minMaxTypes.size)
        run {
            minMaxTypes.forEach { type ->
                val id = when(type) {
                    MinMaxType.OFF -> ResourceIds.off
                    MinMaxType.VALUES -> ResourceIds.values
                    MinMaxType.AXIS -> ResourceIds.axis
                }
                typesNames.add(id)
            }
        }

        // The item ids are just positions, so minMaxTypes [OFF, VALUES, AXIS] gives ids 0, 1 and
        // 2.
        val typesValues = ArrayList<Int>(minMaxTypes.size)
        run {
            var i = 0
            minMaxTypes.forEach{ _ ->
                typesValues.add(i)
                i++
            }
        }

        common[8] = ListItem.ToggleListItem(
                LetterIds.minMax,
                labelResId = ResourceIds.minMax,
                itemTextIds = typesNames.toIntArray(),
                itemIds = typesValues.toIntArray(),
                selection = minMaxTypes.indexOf(widget.minMaxType))

        common[9] = ListItem.TitleVisibilitySwitchListItem(
                LetterIds.timeAxis,
                titleResId = ResourceIds.showTimeAxis,
                checked = widget.isShowTimeAxis)

        common[10] = ListItem.TitleVisibilitySwitchListItem(
                LetterIds.zeroLine,
                titleResId = ResourceIds.zeroLine,
                checked = widget.isZeroLineEnabled)

        common[11] = ListItem.HeaderListItem(
                LetterIds.summaryHeader,
                titleResId = ResourceIds.summary)

        common[12] = ListItem.TitleVisibilitySwitchListItem(
                LetterIds.summary,
                titleResId = ResourceIds.showSummary,
                checked = widget.isSummaryEnabled)
        common[13] = SettingsBuilders.createColorItem(
                widget.summaryColor,
                LetterIds.summaryColor,
                ResourceIds.color,
                enabled = widget.isSummaryEnabled)

        common[14] = SettingsBuilders.createFontSizeItem(
                widget.summaryFontSize,
                LetterIds.summaryFontSize,
                enabled = widget.isSummaryEnabled)

        common[15] = ListItem.TitleVisibilitySwitchListItem(
                LetterIds.summaryUnits,
                titleResId = ResourceIds.showUnits,
                checked = widget.isSummaryUnitsEnabled).apply { isEnabled = widget.isSummaryEnabled }

        // The base class's rows come first and these sixteen rows follow them.
        return items + (common as Array<ListItem>)
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)
        adapter.setOnFontSizeChangedListener(LetterIds.titleFontSize) { _, value ->
            updateWidget { widget ->
                widget.titleFontSize = value
                return@updateWidget false
            }
        }
        adapter.setOnListItemClickListener(LetterIds.titleColor) {
            // System bars are hidden before each picker dialog is shown; the summary color row
            // does the same.
            this.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.titleColor)
                    .show(childFragmentManager, "title")
        }
        // The solid/gradient toggle only informs the view model; the widget is not changed here.
        adapter.setOnListItemToggleClickListener(LetterIds.colorMode) { id ->
            val isGradient = id == ResourceIds.gradient
            viewModel.setSolidGradientOnly(isGradient)
        }
        adapter.setOnListItemClickListener(LetterIds.graphColor) {
            // The elvis binds before "<", so a null widget or ramp counts as 0 colors. For
            // example, one color opens the picker preset to that color, and three colors open the
            // ramp editor.
            if (widget?.graphColor?.colors?.size?: 0 < 2) {
                this.hideActivitySystemBars()
                ColorPickerDialogFragment.newInstance(
                        widget?.graphColor?.colorsAsInt?.getOrNull(0))
                        .show(childFragmentManager, "chart")
            } else {
                // If the host activity is not a WidgetEditActivity, a gradient click does nothing.
                if (activity is WidgetEditActivity) {
                    (activity as WidgetEditActivity).showFragment(
                            WidgetRampFragment(),
                            "chart"
                    )
                }
            }
        }
        adapter.setOnListItemClickListener(LetterIds.summaryColor) {
            this.hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(widget?.summaryColor)
                    .show(childFragmentManager, "mary")
        }
        adapter.setOnListItemToggleClickListener(LetterIds.graphType) { id ->
            val graphType: GraphType? = when(id) {
                LetterIds.graphTypeLine -> GraphType.LINE
                LetterIds.graphTypeStepLine -> GraphType.STEPLINE
                LetterIds.graphTypeFilledLine -> GraphType.FILLED_LINE
                LetterIds.graphTypeBar -> GraphType.BAR
                LetterIds.graphTypeBinary -> GraphType.BINARY
                else -> null
            }
            // An id that does not match any type leaves the widget unchanged.
            if (graphType == null) {
                return@setOnListItemToggleClickListener
            }
            updateWidget { widget ->
                widget.graphType = graphType
                return@updateWidget true
            }
        }
        adapter.setDoubleChangedListener(LetterIds.lineWidth) { _, value ->
            updateWidget { widget ->
                widget.lineWidth = value.toInt()
                return@updateWidget false
            }
        }
        adapter.setDoubleChangedListener(LetterIds.lineSmoothing) { _, value ->
            updateWidget { widget ->
                widget.lineSmoothing = (value / 100f).toFloat()
                return@updateWidget false
            }
        }
        // The index is the toggle's item id, which equals a position in minMaxTypes because of
        // typesValues; a negative index is ignored.
        adapter.setOnListItemToggleClickListener(LetterIds.minMax) { index ->
            if (index < 0) {
                return@setOnListItemToggleClickListener
            }
            updateWidget { widget ->
                widget.minMaxType = minMaxTypes[index]
                return@updateWidget false
            }
        }
        adapter.setOnListItemCheckedChangedListener(LetterIds.timeAxis) { _, isChecked ->
            updateWidget { widget ->
                widget.isShowTimeAxis = isChecked
                return@updateWidget false
            }
        }
        adapter.setOnListItemCheckedChangedListener(LetterIds.zeroLine) { _, isChecked ->
            updateWidget { widget ->
                widget.isZeroLineEnabled = isChecked
                return@updateWidget false
            }
        }
        adapter.setOnListItemCheckedChangedListener(LetterIds.summary) { _, isChecked ->
            updateWidget { widget ->
                widget.isSummaryEnabled = isChecked
                // This returns true, as the color and graph-type edits do; turning the summary on
                // or off changes which summary rows are enabled.
                return@updateWidget true
            }
        }
        adapter.setOnFontSizeChangedListener(LetterIds.summaryFontSize) { _, value ->
            updateWidget { widget ->
                widget.summaryFontSize = value
                return@updateWidget false
            }
        }
        // The units switch only sets its flag; its enabled state comes from isSummaryEnabled in
        // buildSettings.
        adapter.setOnListItemCheckedChangedListener(LetterIds.summaryUnits) { _, isChecked ->
            updateWidget { widget ->
                widget.isSummaryUnitsEnabled = isChecked
                return@updateWidget false
            }
        }
    }
}
