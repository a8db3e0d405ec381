/*
 * Renders a preview graph for one stream of a SuperGraph, chosen by the index in the fragment
 * arguments. prepareGraph works on a full copy of the widget. It fills the chosen stream from the
 * activity-scoped GraphCacheViewModel when an entry exists for its cache key, or else fills it
 * with random sample points and stores those under the key. It then trims the copy down to that
 * single stream. applyCache and generateSampleData write the same paging and history fields,
 * leaving the widget marked as one complete page. Period changes arrive as GetGraphDataAction
 * through GraphActionListener, which regenerates sample data for the new period.
 */
package app.widget.fragment3

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.constructor.viewmodel.GraphCacheViewModel
import app.graph.cache.CacheKey
import app.graph.cache.CachedGraphData
import app.ids.ResourceIds
import app.ids.SettingsBuilders
import app.widget.adapter.BaseWidgetView
import app.widget.adapter.WidgetActions
import app.widget.adapter.WidgetEventHandler
import com.zenbefen.android.model.core.enums.GraphPeriod
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphDataStream
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph
import com.zenbefen.android.model.core.widget.displays.supergraph.Value
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.action.widget.graph.GetGraphDataAction
import java.time.ZonedDateTime
import kotlin.random.Random

class GraphWidgetFragment : HiltWidgetFragment<SuperGraph>() {

    companion object {
        fun newInstance(index: Int): GraphWidgetFragment {
            val fragment = GraphWidgetFragment()
            fragment.arguments = bundleOf("index" to index)
            return fragment
        }

        /**
         * Loads a cached graph into the stream: the history and live lists get the same points,
         * and the live Y bounds mirror the cached bounds.
         */
        internal fun applyCache(
            widget: SuperGraph,
            dataStream: GraphDataStream,
            cache: CachedGraphData
        ) {
            dataStream.values.clear()
            dataStream.values.addAll(cache.values)
            dataStream.liveValues.clear()
            dataStream.liveValues.addAll(cache.values)

            dataStream.minY = cache.minY
            dataStream.maxY = cache.maxY
            dataStream.minYLive = cache.minY
            dataStream.maxYLive = cache.maxY

            widget.historyStartTs = cache.startTs
            widget.historyEnd = cache.endTs

            // Paging counters are zeroed and isLastPageReached is set, so the cached points stand
            // as the full history, with no earlier error shown.
            widget.periodStart = 0
            widget.previousPageEnd = 0
            widget.missedPageCount = 0
            widget.periodPage = 0
            widget.isLastPageReached = true
            widget.errorMessage = null
        }

        /**
         * Fills the stream with random points inside its configured min/max range and returns
         * false, leaving the stream unchanged, when no points can be made; it never touches
         * errorMessage, which callers set.
         */
        fun generateSampleData(
            widget: SuperGraph,
            dataStream: GraphDataStream,
            period: GraphPeriod
        ): Boolean {
            var periodMin = SettingsBuilders.getMinValue(dataStream.dataStream)
            var periodMax = SettingsBuilders.getMaxValue(dataStream.dataStream)
            // Random.nextDouble(from, until) throws unless until is greater than from, so an equal
            // range is refused and a reversed one is swapped; e.g. min 10 and max 5 become 5..10.
            if (periodMin == periodMax) return false
            if (periodMin > periodMax) { val tmp = periodMin; periodMin = periodMax; periodMax = tmp }

            val to = ZonedDateTime.now()
            val sampleCount =
                if (period == GraphPeriod.LIVE) 30 else period.count
            // With 30 samples and a granularity scale of 60000, from lies 30 * 60000 / 1000 = 1800
            // seconds before now; epoch seconds are then multiplied by 1000, so both timestamps
            // are whole seconds in milliseconds.
            val from = to.minusSeconds(sampleCount * period.granularity.scale / 1000).toEpochSecond() * 1000
            val historyEnd = to.toEpochSecond() * 1000

            val values = ArrayList<Value>()
            val rNumbers = Random(System.currentTimeMillis())
            // With connected points, every slot gets a value spaced one scale apart from from, and
            // X is the slot number.
            if (dataStream.isConnectMissingPointsEnabled) {
                for (i in 0 until sampleCount) {
                    val y = rNumbers.nextDouble(periodMin, periodMax).toFloat()
                    values.add(Value(i.toFloat(), y, from + i * period.granularity.scale))
                }
            } else {
                for (i in 0 until sampleCount) {
                    // Each slot is kept when nextInt(10) returns 0 to 7, about 8 in 10, and X
                    // stays i, so dropped slots leave gaps in place.
                    if (rNumbers.nextInt(10) < 8) {
                        val y = rNumbers.nextDouble(periodMin, periodMax).toFloat()
                        values.add(Value(i.toFloat(), y, from + i * period.granularity.scale))
                    }
                }
            }

            // Only the gap path can reach this, when every slot was dropped.
            if (values.isEmpty()) return false

            dataStream.values.clear()
            dataStream.values.addAll(values)
            dataStream.liveValues.clear()
            dataStream.liveValues.addAll(values)

            // Bounds come from the generated points, so they may be narrower than the configured
            // range.
            dataStream.minY = values.minOf { it.y }
            dataStream.maxY = values.maxOf { it.y }
            dataStream.minYLive = dataStream.minY
            dataStream.maxYLive = dataStream.maxY

            widget.periodStart = 0
            widget.previousPageEnd = 0
            widget.historyStartTs = from
            widget.historyEnd = historyEnd
            widget.missedPageCount = 0
            widget.periodPage = 0
            widget.isLastPageReached = true
            return true
        }
    }

    /**
     * Activity-scoped, so cached graphs are shared with other fragments of the activity and
     * outlive this one.
     */
    private val graphViewModel: GraphCacheViewModel by activityViewModels()

    fun isValidWidget(widget: SuperGraph) = true

    /**
     * Created on first bind and reused for every later bind of this fragment.
     */
    private val actionListener: WidgetEventHandler by lazy {
        GraphActionListener(this)
    }

    private fun getStreamIndex(): Int? {
        return arguments?.getInt("index")
    }

    override fun bindWidgetViews(widgetView: View, viewAdapter: BaseWidgetView, widget: SuperGraph) {
        super.bindWidgetViews(widgetView, viewAdapter, widget)

        viewAdapter.attachHandler(widgetView, actionListener)
    }

    override fun prepareGraph(widget: SuperGraph): SuperGraph {
        // Without arguments the original widget is returned uncopied; every other path returns the
        // copy.
        val streamIndex = getStreamIndex() ?: return widget
        val widgetCopy = widget.createFullCopyWithValue() as SuperGraph
        val dataStreams = widgetCopy.dataStreams
        // An out-of-range index returns the copy with all of its streams and no error set.
        if (streamIndex < 0 || streamIndex >= dataStreams.size) {
            return widgetCopy
        }

        val dataStream = dataStreams[streamIndex]
        // A stream with no source configured gets only an error message, but it is still trimmed
        // to alone below.
        if (dataStream.dataStream.isEmpty()) {
            widgetCopy.errorMessage = getString(ResourceIds.errorGraphData)
        } else {
            if (!widgetCopy.selectedPeriods.contains(widgetCopy.period)) {
                // reset to the first selectable period
                widgetCopy.setFirstPeriod()
            }
            // Built from the copy after the period check, so a replaced period is the one used for
            // the lookup.
            val key = CacheKey.fromGraphDataStream(dataStream, widgetCopy)
            val cached = graphViewModel.states.value?.get(key)
            if (cached != null) {
                widgetCopy.errorMessage = null
                applyCache(widgetCopy, dataStream, cached)
            } else {
                val generated = generateSampleData(widgetCopy, dataStream, widgetCopy.period)
                if (generated) {
                    widgetCopy.errorMessage = null
                    // If the state map is null, nothing is stored and the next prepareGraph
                    // generates fresh random points.
                    graphViewModel.states.value?.let { cacheMap ->
                        cacheMap[key] = CachedGraphData(
                            values = ArrayList<Value>().apply {
                                // Each point goes through Value(value), so the cache holds its own
                                // Value objects rather than the stream's.
                                for (value in dataStream.values) {
                                    add(Value(value))
                                }
                            },
                            minY = dataStream.minY,
                            maxY = dataStream.maxY,
                            startTs = widgetCopy.historyStartTs,
                            endTs = widgetCopy.historyEnd
                        )
                    }
                } else {
                    widgetCopy.errorMessage = getString(ResourceIds.errorGraphData)
                }
            }
        }
        // The copy keeps only the selected stream, so the preview draws that stream alone.
        dataStreams.clear()
        dataStreams.add(dataStream)

        return widgetCopy
    }

    /**
     * Index, pair and string events are forwarded to WidgetActions with this handler as the
     * source; value events are dropped.
     */
    class GraphActionListener(private val fragment: GraphWidgetFragment) : WidgetEventHandler {
        override fun onIndexEvent(index: Int) {
            WidgetActions.notifyIndex(this, index)
        }

        override fun sendPair(first: String, second: String) {
            WidgetActions.notifyStrings(this, first, second)
        }

        override fun onStringEvent(value: String) {
            WidgetActions.sendString(this, value)
        }

        override fun onValueEvent(index: Int, value: Any?) {
            // no-op
        }

        /**
         * Only GetGraphDataAction is handled; any other server action is ignored.
         */
        override fun onServerAction(action: ServerAction) {
            when (action) {
                is GetGraphDataAction -> {
                    fragment.updateWidget {
                        it.period = action.graphPeriod

                        val dataStreams = it.dataStreams
                        val dataStream = dataStreams.last()

                        // Unlike prepareGraph, this regeneration is not written to graphViewModel,
                        // so a later prepareGraph for the same key still finds any older entry.
                        val result =
                            generateSampleData(it, dataStream, it.period)
                        if (result) {
                            it.errorMessage = null
                        } else {
                            it.errorMessage = fragment.getString(ResourceIds.errorGraphData)
                        }

                        // Loading ends whether or not generation succeeded, and the update always
                        // reports true.
                        it.isOnLoading = false

                        return@updateWidget true
                    }
                }
            }
        }
    }
}
