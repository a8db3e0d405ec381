/*
 * Provides the settings screen for one data stream of a SuperGraph widget, picked by the "index"
 * argument that newInstance stores. The list adapter's click, toggle, text, number and range
 * callbacks each find that stream with findDataStream and edit it inside applyChange or
 * applyValueChange. buildSettings reads the same stream back and builds the list rows, enabling
 * each row only when the graph type or Y-axis scale uses it. Three fields keep, for this
 * fragment's lifetime, the last min/max range and the last height range, so that switching the
 * Y-axis scale away and back restores what was entered. The data stream picker must be registered
 * in onCreate before any row can launch it.
 */
package app.widget.fragment3

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import cc.zenbefen.theme.material.applyTopInsetPadding
import cc.zenbefen.theme.material.clearFocusAndHideKeyboard
import cc.zenbefen.theme.material.clearInsetsListener
import app.zenbefen.slider.ColorPickerDialogFragment
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphDataStream
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphType
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph
import com.zenbefen.android.model.core.widget.displays.supergraph.YAxisScale
import app.constructor.contract.DataStreamSelectLauncher
import app.ui.layout.hideActivitySystemBars
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.PinWidgetViewBase
import com.zenbefen.android.R
import app.ids.createColorItem as createColorRampItem
import app.ids.LetterIds
import app.ids.createGraphTypeItem
import app.ids.createStreamItem
import app.ids.createYAxisScaleItem
import app.ids.getMaxValue
import app.ids.getMinValue

class SuperGraphSettingsFragment :
    PinWidgetViewBase<SuperGraph>(), ColorPickerDialogFragment.OnColorSelectionListener {

    companion object {
        /**
         * Only integer and decimal streams are offered when the stream picker is launched.
         */
        private val supportedDataTypes = arrayOf(DataType.INT, DataType.DOUBLE)

        /**
         * Graph types offered by the graph type row, in display order.
         */
        private val graphTypes = arrayOf(
            GraphType.LINE, GraphType.STEPLINE, GraphType.FILLED_LINE, GraphType.BAR,
            GraphType.BINARY
        )

        /**
         * Y-axis scales offered for graph types other than BINARY.
         */
        private val yAxisScales = arrayOf(
            YAxisScale.AUTO, YAxisScale.MINMAX, YAxisScale.HEIGHT, YAxisScale.DELTA
        )

        /**
         * Narrower scale set offered for BINARY graphs; its first entry, AUTO, is the fallback
         * when a BINARY graph holds a scale outside this set.
         */
        private val binaryYAxisScales = arrayOf(
            YAxisScale.AUTO, YAxisScale.HEIGHT
        )

        /**
         * The index is the position of the edited stream in SuperGraph.dataStreams, read back by
         * getIndexArgument.
         */
        fun newInstance(index: Int): SuperGraphSettingsFragment {
            val fragment = SuperGraphSettingsFragment()
            fragment.arguments = bundleOf("index" to index)
            return fragment
        }
    }

    /**
     * Range written into yAxisMin/yAxisMax when the scale is switched to MINMAX; it is filled in
     * buildSettings and updated by the min/max range row.
     */
    private var dataStreamRange: Pair<Float, Float>? = null
    /**
     * True while dataStreamRange was taken from the stream's widgetMin/widgetMax rather than
     * entered by the user, so buildSettings refreshes it on each rebuild.
     */
    private var autoRange = false
    /**
     * Last height range in 0 to 100, restored into yAxisMin/yAxisMax when the scale is switched
     * back to HEIGHT.
     */
    private var heightRange: Pair<Float, Float>? = null

    /**
     * The callback's two Int arguments are ignored; selecting sets the edited stream's data source
     * and clearing resets it, both through applyChange with a true result.
     */
    private val helper = DataStreamSelectLauncher(
        onSelected = { _: Int, _: Int, dataStream: DataStream ->
            applyChange { superGraph ->
                val graphDataStream = findDataStream(superGraph)
                graphDataStream?.dataStream?.set(dataStream)
                true
            }
        },
        onCleared = {
            applyChange { superGraph ->
                val graphDataStream = findDataStream(superGraph)
                graphDataStream?.dataStream?.reset()
                true
            }
        })

    private fun getIndexArgument(): Int? {
        val arguments = arguments
        // Bundle.getInt returns 0 when the key is absent, so null comes back only when the
        // fragment has no arguments at all.
        return if (arguments != null) arguments.getInt("index") else null
    }

    /**
     * Returns null when there are no arguments, no widget, or the index is out of range; getOrNull
     * keeps an index such as 5 on a three-stream graph from throwing.
     */
    private fun findDataStream(superGraph: SuperGraph?): GraphDataStream? {
        return getIndexArgument()?.let { index ->
            superGraph?.dataStreams?.let { dataStreams -> dataStreams.getOrNull(index) }
        }
    }

    /**
     * pickerId is ignored, so any color picked from a dialog owned by this fragment goes to the
     * edited stream.
     */
    override fun onColorSelected(pickerId: String?, color: Int) {
        applyChange { superGraph ->
            val graphDataStream: GraphDataStream? = findDataStream(superGraph)
            graphDataStream?.color = color
            true
        }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setOnListItemClickListener(
            id = R.id.dataStream,
            listener = {
                val graphDataStream: GraphDataStream? = findDataStream(widget)
                graphDataStream?.let { helper.launch(0, viewModel.parentProductId, supportedDataTypes, it.dataStream.id) }
            }
        )

        adapter.setTextEditListenerById(
            id = R.id.title,
            listener = object : ZenbefenListAdapter.OnTextEditListener {
                override fun onTextEdited(id: Int, value: String, oldValue: String?) {
                    // The title is stored trimmed, so "  Speed " becomes "Speed".
                    applyValueChange { superGraph ->
                        findDataStream(superGraph)?.title = value.trim()
                    }
                }
            }
        )

        // The chosen color returns through onColorSelected.
        adapter.setOnListItemClickListener(R.id.color, {
            hideActivitySystemBars()
            // open dialog
            ColorPickerDialogFragment.newInstance(widget?.color)
                .show(childFragmentManager, "color")
        })

        adapter.setOnListItemToggleClickListener(
            id = R.id.graphType,
            listener = fun(id: Int) {
                // Ids that match none of these cases give null and leave the stream unchanged.
                val graphType = when (id) {
                    LetterIds.graphLine -> GraphType.LINE
                    LetterIds.graphStepLine -> GraphType.STEPLINE
                    LetterIds.graphFilledLine -> GraphType.FILLED_LINE
                    LetterIds.graphBar -> GraphType.BAR
                    LetterIds.graphBinary -> GraphType.BINARY
                    else -> null
                }
                if (graphType != null) {
                    applyChange { superGraph ->
                        findDataStream(superGraph)?.let {
                            it.graphType = graphType

                            // Switching to BINARY while the scale is MINMAX or DELTA resets the
                            // scale to AUTO, matching the reduced scale list buildSettings offers
                            // for BINARY.
                            if (graphType == GraphType.BINARY && !binaryYAxisScales.contains(it.yAxisScale)) {
                                it.yAxisScale = binaryYAxisScales[0]
                            }
                        }
                        true
                    }
                }
            })

        adapter.setTextEditListenerById(
            id = R.id.low,
            listener = object : ZenbefenListAdapter.OnTextEditListener {
                override fun onTextEdited(id: Int, value: String, oldValue: String?) {
                    // Low and high are kept as trimmed text, not parsed here.
                    applyValueChange { superGraph ->
                        findDataStream(superGraph)?.let {
                            it.low = value.trim()
                        }
                    }
                }
            })

        adapter.setTextEditListenerById(
            id = R.id.high,
            listener = object : ZenbefenListAdapter.OnTextEditListener {
                override fun onTextEdited(id: Int, value: String, oldValue: String?) {
                    applyValueChange { superGraph ->
                        findDataStream(superGraph)?.let {
                            it.high = value.trim()
                        }
                    }
                }
            })

        adapter.setDoubleChangedListener(
            id = R.id.flip,
            listener = fun(_: Int, newValue: Double) {
                // The number is truncated toward zero, so 3.7 is stored as 3; the row's bounds
                // come from getMinValue/getMaxValue in buildSettings.
                applyValueChange { superGraph ->
                    findDataStream(superGraph)?.flip = newValue.toInt()
                }
            })

        adapter.setOnListItemCheckedChangedListener(
            id = R.id.showYAxis,
            listener = fun(_: Int, isChecked: Boolean) {
                applyValueChange { superGraph ->
                    findDataStream(superGraph)?.isShowYAxis = isChecked
                }
            })

        adapter.setOnListItemCheckedChangedListener(
            id = R.id.connectMissingPoints,
            listener = fun(_: Int, isChecked: Boolean) {
                applyValueChange { superGraph ->
                    findDataStream(superGraph)?.isConnectMissingPointsEnabled = isChecked
                }
            })

        adapter.setOnListItemToggleClickListener(
            id = R.id.yAxisScale,
            listener = fun(id: Int) {
                // As with the graph type, an unknown id maps to null and no change is applied.
                val yAxisScale = when (id) {
                    LetterIds.yAxisAuto -> YAxisScale.AUTO
                    LetterIds.yAxisZeroAuto -> YAxisScale.ZERO_AUTO
                    LetterIds.yAxisDelta -> YAxisScale.DELTA
                    LetterIds.yAxisHeight -> YAxisScale.HEIGHT
                    LetterIds.yAxisMinMax -> YAxisScale.MINMAX
                    LetterIds.yAxisUnset -> YAxisScale.UNSET
                    else -> null
                }
                if (yAxisScale != null) {
                    applyChange { superGraph ->
                        findDataStream(superGraph)?.let {
                            it.yAxisScale = yAxisScale

                            // For HEIGHT with no remembered range, the current bounds are clamped:
                            // yAxisMin -20 and yAxisMax 250 become 0 and 100.
                            if (yAxisScale === YAxisScale.HEIGHT) {
                                if (heightRange == null) {
                                    it.yAxisMin = it.yAxisMin.coerceAtLeast(0f).coerceAtMost(100f)
                                    it.yAxisMax = it.yAxisMax.coerceAtLeast(0f).coerceAtMost(100f)
                                } else {
                                    it.yAxisMin = heightRange!!.first
                                    it.yAxisMax = heightRange!!.second
                                }
                            } else if (yAxisScale === YAxisScale.MINMAX && dataStreamRange != null) {
                                it.yAxisMin = dataStreamRange!!.first
                                it.yAxisMax = dataStreamRange!!.second
                            }
                        }
                        // Focus is cleared and the keyboard hidden once the scale has changed.
                        binding.root.clearFocusAndHideKeyboard()
                        true
                    }
                }
            })

        adapter.setRangeChangedListener(
            id = R.id.yAxisMinMax,
            listener = fun(_: Int, minValue: Double, maxValue: Double) {
                applyValueChange { superGraph ->
                    findDataStream(superGraph)?.let {
                        it.yAxisMin = minValue.toFloat()
                        it.yAxisMax = maxValue.toFloat()

                        // Remembering the entered range and clearing autoRange keeps buildSettings
                        // from replacing it with the widget range on the next rebuild.
                        dataStreamRange = Pair(it.yAxisMin, it.yAxisMax)
                        autoRange = false
                    }
                }
            })

        adapter.setRangeChangedListener(
            id = R.id.yAxisHeight,
            listener = fun(_: Int, minValue: Double, maxValue: Double) {
                applyValueChange { superGraph ->
                    findDataStream(superGraph)?.let {
                        // Height values are clamped to 0..100, so 120 is stored as 100 and -5 as
                        // 0.
                        it.yAxisMin = minValue.toFloat().coerceIn(0f, 100f)
                        it.yAxisMax = maxValue.toFloat().coerceIn(0f, 100f)
                        heightRange = Pair(it.yAxisMin, it.yAxisMax)
                    }
                }
            })

        adapter.setDoubleChangedListener(
            id = R.id.delta,
            listener = fun(_: Int, newValue: Double) {
                applyValueChange { superGraph ->
                    findDataStream(superGraph)?.let {
                        // The row limits delta to 0 up to the stream's widgetRange, as set in
                        // buildSettings.
                        it.delta = newValue.toFloat()
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picker launched from the data stream row depends on this registration having run in
        // onCreate.
        helper.register(this)
    }

    override fun onDestroyView() {
        // Clears the inset listener that onViewCreated set through applyTopInsetPadding, before
        // the base class tears down the view.
        binding.root.clearInsetsListener()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyTopInsetPadding()
    }

    /**
     * Returns no rows when the indexed stream does not exist, for example after the stream list
     * shrank.
     */
    override fun buildSettings(widget: SuperGraph): Array<ListItem> {
        val index: Int? = getIndexArgument()
        val graphDataStream: GraphDataStream? =
            index?.let { widget.dataStreams.getOrNull(it) }

        if (graphDataStream == null) {
            return emptyArray()
        }

        // Example: on the first build with scale AUTO and widget range 0..1023, dataStreamRange
        // becomes (0, 1023) and autoRange becomes true, so later builds refresh it from the widget
        // range. With scale MINMAX, the stream's own bounds are used. autoRange is cleared only
        // when the range was unset, so an existing automatic range stays automatic.
        if (dataStreamRange == null || autoRange) {
            dataStreamRange = if (graphDataStream.yAxisScale === YAxisScale.MINMAX) {
                if (dataStreamRange == null) autoRange = false
                Pair(graphDataStream.yAxisMin, graphDataStream.yAxisMax)
            } else {
                autoRange = true
                Pair(graphDataStream.dataStream.widgetMin, graphDataStream.dataStream.widgetMax)
            }
        }

        // Set only once per fragment instance: the stream's bounds when it already uses HEIGHT,
        // otherwise the full 0..100. Later changes come from the height range row.
        if (heightRange == null) {
            heightRange = if (graphDataStream.yAxisScale === YAxisScale.HEIGHT) {
                Pair(graphDataStream.yAxisMin, graphDataStream.yAxisMax)
            } else {
                Pair(0f, 100f)
            }
        }

        // The low/high and flip rows are enabled only for BINARY graphs. The min/max, height and
        // delta rows are each enabled only for their own scale. The height row shows the bounds
        // clamped to 0..100 without decimals. Delta is bounded by 0 and the stream's widgetRange.
        return arrayOf(
            ListItem.HeaderListItem(
                id = R.id.headerDataStream,
                titleResId = R.string.headerDataStream
            ),
            viewModel.findDataStreamById(graphDataStream.dataStream.id).createStreamItem(
                R.id.dataStream,
                R.string.dataStream
            ),
            ListItem.TextInputListItem(
                id = R.id.title,
                labelResId = R.string.title,
                hint = graphDataStream.title
            ),
            graphDataStream.color().createColorRampItem(
                R.id.color,
                R.string.color
            ),
            graphDataStream.graphType.createGraphTypeItem(
                context = requireContext(),
                titleResId = R.id.graphType,
                values = graphTypes
            ),
            ListItem.TwoStatesTextInputListItem(
                id = R.id.lowHigh,
                labelResId = R.string.lowHigh,
                input1ChangeId = R.id.low,
                input1Value = graphDataStream.low,
                input1LabelResId = R.string.low,
                input2ChangeId = R.id.high,
                input2Value = graphDataStream.high,
                input2LabelResId = R.string.high
            ).apply { isEnabled = graphDataStream.graphType === GraphType.BINARY },
            ListItem.NumberInputListItem(
                id = R.id.flip,
                labelResId = R.string.flip,
                value = graphDataStream.flip.toDouble(),
                min = getMinValue(graphDataStream.dataStream).toDouble(),
                max = getMaxValue(graphDataStream.dataStream).toDouble()
            ).apply { isEnabled = graphDataStream.graphType === GraphType.BINARY },
            ListItem.HeaderListItem(
                id = R.id.headerYAxis,
                titleResId = R.string.headerYAxis
            ),
            ListItem.TitleVisibilitySwitchListItem(
                id = R.id.showYAxis,
                titleResId = R.string.showYAxis,
                checked = graphDataStream.isShowYAxis
            ),
            ListItem.TitleSwitchListItem(
                id = R.id.connectMissingPoints,
                titleResId = R.string.connectMissingPoints,
                checked = graphDataStream.isConnectMissingPointsEnabled
            ),
            graphDataStream.yAxisScale.createYAxisScaleItem(
                context = requireContext(),
                titleResId = R.id.yAxisScale,
                values = if (graphDataStream.graphType === GraphType.BINARY) binaryYAxisScales else yAxisScales
            ),
            ListItem.MinMaxNumberInputListItem(
                id = R.id.yAxisMinMax,
                minLabelResId = R.string.yAxisMin,
                valueMin = graphDataStream.yAxisMin.toDouble(),
                maxLabelResId = R.string.yAxisMax,
                valueMax = graphDataStream.yAxisMax.toDouble()

            ).apply { isEnabled = graphDataStream.yAxisScale === YAxisScale.MINMAX },
            ListItem.MinMaxNumberInputListItem(
                id = R.id.yAxisHeight,
                minLabelResId = R.string.heightMin,
                valueMin = graphDataStream.yAxisMin.coerceAtLeast(0f).coerceAtMost(100f).toDouble(),
                maxLabelResId = R.string.heightMax,
                valueMax = graphDataStream.yAxisMax.coerceAtLeast(0f).coerceAtMost(100f).toDouble(),
                min = 0.0,
                max = 100.0,
                format = DecimalsFormat.NO_FRACTION
            ).apply { isEnabled = graphDataStream.yAxisScale === YAxisScale.HEIGHT },
            ListItem.NumberInputListItem(
                id = R.id.delta,
                labelResId = R.string.delta,
                value = graphDataStream.delta.toDouble(),
                min = 0.0,
                max = graphDataStream.dataStream.widgetRange.toDouble()
            ).apply { isEnabled = graphDataStream.yAxisScale === YAxisScale.DELTA }
        )
    }
}
