/*
 * Builds the settings list for a SimpleGraph widget bound to one data stream, then wires each list
 * item's listener to change that widget through updateWidget. buildSettings reads the widget and
 * stream into items: aggregation, period toggles, Y-axis scale and range inputs, display switches
 * and, when enabled, analytics items. addAdapterItems registers listeners keyed by the same
 * LetterIds. Four fields keep the chosen scale and the last MINMAX and HEIGHT ranges between
 * rebuilds, so moving between scales brings back values typed earlier. Each updateWidget lambda
 * returns a Boolean: true for scale, axis-switch and analytics-switch changes and for period edits
 * that set reduce, false for single-value edits.
 */
package app.graph2

import cc.zenbefen.theme.material.ZenbefenFlexMultiToggleLayout
import cc.zenbefen.theme.material.clearFocusAndHideKeyboard
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.enums.GraphPeriod
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.displays.SimpleGraph
import com.zenbefen.android.model.core.widget.displays.supergraph.AggregationFunction
import com.zenbefen.android.model.core.widget.displays.supergraph.YAxisScale
import dagger.hilt.android.AndroidEntryPoint
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.graph.cache.ConstructorSettings
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createAggregationFunctionItem as createAggregationItem
import app.ids.createInteractionAnalyticsItems
import app.ids.createYAxisScaleItem
import app.ids.getMaxValue
import app.ids.getMinValue
import org.apache.commons.lang3.ArrayUtils
import com.google.android.flexbox.FlexboxLayout
import java.util.Locale
import javax.inject.Inject

/**
 * Settings screen for a SimpleGraph widget; the DataType array passed to the base constructor
 * holds INT and DOUBLE.
 */
@AndroidEntryPoint
class SimpleGraphSettings : HiltOnePinWidgetFragment<SimpleGraph>(
    arrayOf(DataType.INT, DataType.DOUBLE),
) {
    companion object {
        /**
         * Periods that get toggles in the list, before constructorSettings filters them.
         */
        private val supportedPeriods = SimpleGraph.SUPPORTED_PERIODS
        /**
         * Indexed by ordinal in the period listener, which turns a toggle id back into its
         * GraphPeriod.
         */
        private val allPeriods = GraphPeriod.values()
        /**
         * The five scales offered by the scale toggle group. UNSET is not among them; the separate
         * lowerM3 switch handles it.
         */
        private val yAxisScales = arrayOf(
            YAxisScale.AUTO,
            YAxisScale.ZERO_AUTO,
            YAxisScale.MINMAX,
            YAxisScale.HEIGHT,
            YAxisScale.DELTA,
        )
    }

    /**
     * Last scale chosen in the toggle group, or null before the first build. It is not cleared
     * when the switch sets UNSET, so turning the switch off restores it.
     */
    private var yAxisScale: YAxisScale? = null

    /**
     * Range restored when MINMAX is chosen. While autoRange is true, each rebuild may overwrite
     * it; a range typed in the lowerG3 input sets autoRange to false and pins it.
     */
    private var yAxisRange: Pair<Float, Float>? = null

    private var autoRange = false

    /**
     * Percent range, 0 to 100, restored when HEIGHT is chosen.
     */
    private var heightRange: Pair<Float, Float>? = null

    @Inject
    lateinit var constructorSettings: ConstructorSettings

    override fun buildSettings(widget: SimpleGraph): Array<ListItem> {
        val settings = super.buildSettings(widget)

        val dataStream = findDataStream(widget.dataStreamId)

        // Set only on the first build. UNSET becomes AUTO so the toggle group has a selection that
        // exists in yAxisScales.
        if (yAxisScale == null) {
            yAxisScale =
                if (widget.yAxisScale == YAxisScale.UNSET) YAxisScale.AUTO else widget.yAxisScale
        }

        // Trace: on the first build with a MINMAX widget, yAxisRange is null, so autoRange stays
        // false and the widget's min and max are used. With any other scale, autoRange becomes
        // true and the stream's min and max fill the range. A later build redoes this only while
        // autoRange is true, and in the MINMAX branch autoRange then stays true.
        if (yAxisRange == null || autoRange) {
            yAxisRange = if (widget.yAxisScale == YAxisScale.MINMAX) {
                autoRange = (yAxisRange != null)
                widget.yAxisMin to widget.yAxisMax
            } else {
                autoRange = true
                getMinValue(dataStream).toFloat() to getMaxValue(dataStream).toFloat()
            }
        }

        // Takes the widget's min and max only when it is already in HEIGHT mode; otherwise it
        // starts at the full 0 to 100 span.
        if (heightRange == null) {
            heightRange =
                if (widget.yAxisScale == YAxisScale.HEIGHT) widget.yAxisMin to widget.yAxisMax
                else 0f to 100f
        }

        // Keeps supportedPeriods in their order and drops any listed as unsupported.
        val unsupportedPeriods: Array<GraphPeriod> = constructorSettings.unsupportedPeriods
        val periods: Collection<GraphPeriod> = if (unsupportedPeriods.isEmpty()) {
            Companion.supportedPeriods.toList()
        } else {
            val availablePeriods = ArrayList<GraphPeriod>()
            for (supportedPeriod in Companion.supportedPeriods) {
                if (!unsupportedPeriods.contains(supportedPeriod)) {
                    availablePeriods.add(supportedPeriod)
                }
            }
            availablePeriods
        }
        // create settings
        return settings + arrayOf(
            widget.aggregation.createAggregationItem(
                LetterIds.lowerM2,
                values = arrayOf(AggregationFunction.AVG, AggregationFunction.SUM)
            ),
            ListItem.HeaderListItem(LetterIds.lowerB5, titleResId = ResourceIds.resIdz6),
            ListItem.FlexMultiToggleListItem(
                LetterIds.lowerS3,
                labelResId = ResourceIds.resIdS6,
                itemIds = periods.map { -it.ordinal }.toIntArray(),
                itemTexts = periods.map {
                    // Toggle text is the period's label string in lower case, a slash, then its
                    // granularity's short label.
                    java.lang.String.format(
                        Locale.ENGLISH,
                        "%s/%s",
                        getString(it.labelResId).lowercase(),
                        it.granularity.shortLabel
                    )
                }.toTypedArray(),
                selection = widget.selectedPeriods.map { -it.ordinal }.toIntArray(),
                itemLayoutUpdater = object : ZenbefenFlexMultiToggleLayout.ItemLayoutInitializer { override fun customize(layoutParams: FlexboxLayout.LayoutParams, position: Int) {
                    // A basis of 48% puts two toggles on a row. The listed positions start a new
                    // row instead of continuing the current one.
                    layoutParams.setFlexBasisPercent(0.48f)
                    if (intArrayOf(2, 4, 9, 11, 13, 6, 7).contains(position)) {
                        layoutParams.setWrapBefore(true)
                    } else {
                        layoutParams.setWrapBefore(false)
                    }
                } }
            ),
            ListItem.HeaderListItem(LetterIds.upperZ4, titleResId = ResourceIds.resIdh7),
            ListItem.BlockSwitchListItem(
                LetterIds.lowerM3,
                titleResId = ResourceIds.resIdi3,
                subtitleResId = ResourceIds.resIdz3,
                label = dataStream?.let {
                    // Shows the stream's widget min and max, formatted with the stream's own
                    // decimal format. The label is null when no stream is found.
                    it.decimalFormat.format(it.widgetMinDouble) + "-" + it.decimalFormat.format(it.widgetMaxDouble)
                },
                isCheckedState = widget.yAxisScale == YAxisScale.UNSET,
                isSwitchEnabled = widget.aggregation == AggregationFunction.AVG
            ),
            yAxisScale!!.createYAxisScaleItem(
                requireContext(),
                LetterIds.upperO1,
                yAxisScales,
                (widget.yAxisScale != YAxisScale.UNSET || widget.aggregation == AggregationFunction.SUM)
            ),
            ListItem.MinMaxNumberInputListItem(
                id = LetterIds.lowerG3,
                minLabelResId = ResourceIds.resIdw0,
                maxLabelResId = ResourceIds.resIdv0,
                valueMin = widget.yAxisMin.toDouble(),
                valueMax = widget.yAxisMax.toDouble()
            ).apply { isEnabled = (widget.yAxisScale == YAxisScale.MINMAX) },
            ListItem.MinMaxNumberInputListItem(
                id = LetterIds.upperW1,
                minLabelResId = ResourceIds.resIde4,
                maxLabelResId = ResourceIds.resIdN1,
                min = 0.0,
                max = 100.0,
                valueMin = widget.yAxisMin.coerceAtLeast(0f).coerceAtMost(100f).toDouble(),
                valueMax = widget.yAxisMax.coerceAtLeast(0f).coerceAtMost(100f).toDouble(),
                format = DecimalsFormat.NO_FRACTION,
            ).apply { isEnabled = (widget.yAxisScale == YAxisScale.HEIGHT) },
            ListItem.NumberInputListItem(
                id = LetterIds.lowerY2,
                labelResId = ResourceIds.resIdq2,
                min = 0.0,
                max = dataStream?.widgetRange?.toDouble() ?: 255.0,
                value = widget.yAxisDelta.toDouble()
            ).apply { isEnabled = (widget.yAxisScale == YAxisScale.DELTA) },
            ListItem.HeaderListItem(LetterIds.lowerC5, titleResId = ResourceIds.resIdx),
            ListItem.TitleSwitchListItem(
                LetterIds.upperC2, titleResId = ResourceIds.resIdF1,
                checked = (widget.isFullScreenEnabled)
            ),
            ListItem.TitleSwitchListItem(
                LetterIds.upperW3, titleResId = ResourceIds.resIdJ4,
                checked = (widget.isDataScrollingEnabled)
            ),
            ListItem.TitleSwitchListItem(
                LetterIds.lowerT3, titleResId = ResourceIds.resIdi2,
                checked = (widget.isConnectMissingPointsEnabled)
            )
        ).let {
            // Analytics items are appended only when analytics is on. Their listeners are
            // registered under the same check in addAdapterItems.
            if (constructorSettings.hasAnalytics()) {
                it + widget.analytics.createInteractionAnalyticsItems(
                    ResourceIds.resIdf7,
                    ResourceIds.resIdo4,
                    ResourceIds.resIdb4
                )
            } else it
        }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)
        // Any selected id other than aggregationAvg sets SUM.
        adapter.setOnListItemToggleClickListener(LetterIds.lowerM2) { selectedId ->
            updateWidget { w ->
                w.aggregation =
                    if (selectedId == LetterIds.aggregationAvg) AggregationFunction.AVG else AggregationFunction.SUM
                return@updateWidget false
            }
        }
        // Period toggles use negative ordinals as ids, so any positive id is skipped here.
        // Example: a period with ordinal 3 has id -3 and maps back to allPeriods[3].
        adapter.setOnCheckedChangedListenerFallback { id, isChecked ->
            if (id > 0) return@setOnCheckedChangedListenerFallback
            val period = allPeriods[-id]

            updateWidget { w ->
                var reduce = false
                var selectedPeriods = w.selectedPeriods
                if (isChecked) {
                    // Checking a period first removes its counterpart, or each of its counterparts
                    // when it has two or more. reduce becomes true whenever a counterpart exists,
                    // even if it was not selected; a null counterpart skips the block.
                    if (period.counterpartCount < 2) {
                        period.counterpart?.run {
                            selectedPeriods = ArrayUtils.removeElement(selectedPeriods, this)
                            reduce = true
                        }
                    } else {
                        period.counterparts?.run {
                            selectedPeriods = ArrayUtils.removeElements(selectedPeriods, *this)
                            reduce = true
                        }
                    }
                    // The new period is appended and the array sorted by ordinal, so the stored
                    // order follows the enum and not the click order.
                    selectedPeriods = selectedPeriods + period
                    if (selectedPeriods.size > 1) {
                        selectedPeriods.sortWith(Comparator { lhs, rhs ->
                            compareValues(lhs.ordinal, rhs.ordinal)
                        })
                    }

                    // keep at most seven periods, dropping one from the end opposite to the new one
                    if (selectedPeriods.size > 7) {
                        // When over seven, the period dropped is taken from the end away from the
                        // one just added. Example: if the new period sorts last, the lowest is
                        // removed; otherwise the highest is removed.
                        selectedPeriods =
                            if (selectedPeriods.last() == period)
                                // Example: eight periods after the add, with the new one sorting
                                // last. copyOfRange(1, 8) keeps seven, dropping index 0.
                                selectedPeriods.copyOfRange(1, selectedPeriods.size)
                            else selectedPeriods.copyOfRange(
                                    0,
                                    selectedPeriods.lastIndex
                                )
                        reduce = true
                        w.selectedPeriods = selectedPeriods
                    }
                    w.selectedPeriods = selectedPeriods
                } else {
                    // Unchecking the only selected period returns without changing the widget, so
                    // at least one period always stays selected.
                    if (selectedPeriods.size == 1) {
                        return@updateWidget false
                    }
                    w.selectedPeriods = ArrayUtils.removeElement(selectedPeriods, period)
                }
                // True only when a counterpart or capped period was removed, so the other toggles
                // can reflect the removal.
                return@updateWidget reduce
            }
        }
        // Turning the switch on sets UNSET and hides the keyboard, which a range input may have
        // open. Turning it off restores the remembered toggle scale, or AUTO if none was chosen.
        adapter.setOnListItemCheckedChangedListener(LetterIds.lowerM3) { _, isCheck ->
            updateWidget { w: SimpleGraph ->
                w.yAxisScale =
                    if (isCheck) {
                        binding.root.clearFocusAndHideKeyboard()
                        YAxisScale.UNSET
                    } else {
                        yAxisScale ?: YAxisScale.AUTO
                    }
                true
            }
        }

        // Maps the toggled id to a scale. An id matching none of them leaves the widget untouched.
        adapter.setOnListItemToggleClickListener(LetterIds.upperO1) { resourceId: Int ->
            val scale = if (resourceId == LetterIds.yAxisAuto) YAxisScale.AUTO
            else if (resourceId == LetterIds.yAxisZeroAuto) YAxisScale.ZERO_AUTO
            else if (resourceId == LetterIds.yAxisDelta) YAxisScale.DELTA
            else if (resourceId == LetterIds.yAxisHeight) YAxisScale.HEIGHT
            else if (resourceId == LetterIds.yAxisMinMax) YAxisScale.MINMAX
            else if (resourceId == LetterIds.yAxisUnset) YAxisScale.UNSET
            else null
            if (scale == null) return@setOnListItemToggleClickListener
            updateWidget { w ->
                w.yAxisScale = scale
                yAxisScale = scale
                // Switching scale restores that mode's saved range. Example: the user types 10 to
                // 50 under MINMAX, then picks HEIGHT, and min and max become heightRange, such as
                // 0 to 100. Picking MINMAX again writes 10 to 50 back from yAxisRange.
                if (scale == YAxisScale.HEIGHT) {
                    if (heightRange == null) {
                        // This branch runs only if heightRange was never set. It clamps the
                        // current widget values into 0 to 100.
                        w.yAxisMin = w.yAxisMin.coerceAtLeast(0f).coerceAtMost(100f)
                        w.yAxisMax = w.yAxisMax.coerceAtLeast(0f).coerceAtMost(100f)
                    } else {
                        w.yAxisMin = heightRange!!.first
                        w.yAxisMax = heightRange!!.second
                    }
                } else if (scale == YAxisScale.MINMAX) {
                    // yAxisRange may still hold the stream-derived range if the user never typed
                    // one.
                    if (yAxisRange != null) {
                        w.yAxisMin = yAxisRange!!.first
                        w.yAxisMax = yAxisRange!!.second
                    }
                }
                binding.root.clearFocusAndHideKeyboard()
                return@updateWidget true
            }
        }

        // Stores the typed range both in the widget and in yAxisRange. autoRange is set to false
        // so later rebuilds keep this range and do not take the stream's.
        adapter.setRangeChangedListener(LetterIds.lowerG3) { _, min: Double, max: Double ->
            updateWidget { w: SimpleGraph ->
                w.yAxisMin = min.toFloat()
                w.yAxisMax = max.toFloat()
                yAxisRange = w.yAxisMin to w.yAxisMax
                autoRange = false
                return@updateWidget false
            }
        }

        // Clamps into the percent span. Example: min -5 and max 120 are stored as 0 and 100, and
        // heightRange saves the clamped pair.
        adapter.setRangeChangedListener(LetterIds.upperW1) { _, min: Double, max: Double ->
            updateWidget { w: SimpleGraph ->
                w.yAxisMin =
                    min.toFloat().coerceAtLeast(0f).coerceAtMost(100f)
                w.yAxisMax =
                    max.toFloat().coerceAtLeast(0f).coerceAtMost(100f)
                heightRange = w.yAxisMin to w.yAxisMax
                return@updateWidget false
            }
        }

        // The delta is stored as a Float. The input's own bounds come from the stream's
        // widgetRange, or 255 with no stream.
        adapter.setDoubleChangedListener(LetterIds.lowerY2) { _, value: Double ->
            updateWidget { w: SimpleGraph ->
                w.yAxisDelta = value.toFloat()
                return@updateWidget false
            }
        }
        adapter.setOnListItemCheckedChangedListener(LetterIds.upperC2) { _, isChecked ->
            updateWidget { w: SimpleGraph ->
                w.isFullScreenEnabled = isChecked
                return@updateWidget false
            }
        }
        adapter.setOnListItemCheckedChangedListener(LetterIds.upperW3) { _, isChecked ->
            updateWidget { w: SimpleGraph ->
                w.isDataScrollingEnabled = isChecked
                return@updateWidget false
            }
        }
        adapter.setOnListItemCheckedChangedListener(LetterIds.lowerT3) { _, isChecked ->
            updateWidget { w: SimpleGraph ->
                w.isConnectMissingPointsEnabled = isChecked
                return@updateWidget false
            }
        }

        if (constructorSettings.hasAnalytics()) {

            // Creates the analytics object on the first toggle if the widget has none; otherwise
            // it only updates enabled.
            adapter.setOnListItemCheckedChangedListener(LetterIds.analyticsSwitch) { _, isChecked ->
                updateWidget { w: SimpleGraph ->
                    if (w.analytics == null) {
                        w.analytics =
                            WidgetAnalytics.InteractionAnalytics(isChecked)
                    } else {
                        w.analytics?.enabled = isChecked
                    }
                    return@updateWidget true
                }
            }

            adapter.setTextEditListenerById(LetterIds.analyticsTitle,
                object : ZenbefenListAdapter.OnTextEditListener {
                    override fun onTextEdited(
                        index: Int,
                        value: String,
                        oldValue: String?
                    ) {
                        // Edits are dropped while the widget has no analytics object, since run is
                        // skipped on null.
                        updateWidget { w: SimpleGraph ->
                            w.analytics?.run { this.title = value }
                            return@updateWidget false
                        }
                    }
                })
        }
    }

}
