/*
 * Builds the preview of a simple graph widget on a settings screen and fills it with random demo
 * points, because the preview has no live data. prepareGraph works on a copy of the widget and
 * checks its periods and data stream. It then restores values from an activity-scoped cache keyed
 * by the graph, or it generates demo values and stores a copy of them in that cache. When the
 * preview asks for another period through GetGraphDataAction, the listener switches the period and
 * generates new demo data inside updateWidget. fillDemoData serves both paths and sets the graph's
 * values, min/max, history start and paging fields together.
 */
package app.graph2

import android.view.View
import androidx.fragment.app.activityViewModels
import app.constructor.viewmodel.GraphCacheViewModel
import app.graph.cache.CacheKey
import app.graph.cache.CachedGraphData
import com.zenbefen.android.R
import app.widget.adapter.BaseWidgetView
import app.widget.adapter.WidgetEventHandler
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.widget.displays.SimpleGraph
import com.zenbefen.android.model.core.widget.displays.supergraph.AggregationFunction
import com.zenbefen.android.model.core.widget.displays.supergraph.Value
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.action.widget.graph.GetGraphDataAction
import java.time.ZonedDateTime
import kotlin.random.Random

class GraphWidgetSettings : HiltWidgetBaseFragment<SimpleGraph>() {

    companion object {

        /**
         * Returns false when it cannot produce points and then leaves the graph's values
         * untouched; on success it replaces them.
         */
        private fun fillDemoData(simpleGraph: SimpleGraph, dataStream: DataStream): Boolean {
            var from = dataStream.widgetMin.toDouble()
            var to = dataStream.widgetMax.toDouble()

            // Equal bounds return early because Random.nextDouble requires the upper bound to be
            // greater than the lower one; inverted bounds are swapped for the same reason.
            if (from == to) return false
            if (from > to) { val tmp = from; from = to; to = tmp }

            val period = simpleGraph.period

            val now = ZonedDateTime.now()
            val plotsCount = period.count
            // Milliseconds, truncated to whole seconds.
            val endTs = now.toEpochSecond() * 1000

            val nextRandom = Random(System.currentTimeMillis())

            val values = mutableListOf<Value>()

            // Under SUM each value is scaled by an integer from 5 to 9 (the upper bound of nextInt
            // is exclusive), e.g. range 0..100, draw 40, multiplier 7 gives 280.
            val isSumAggregation = simpleGraph.getAggregation() == AggregationFunction.SUM
            if (simpleGraph.isConnectMissingPointsEnabled) {
                for (i in 0 until plotsCount) {
                    var value = nextRandom.nextDouble(from, to).toFloat()
                    if (isSumAggregation) {
                        val multiplier = nextRandom.nextInt(5, 10).toFloat()
                        value *= multiplier
                    }
                    // Point i sits (plotsCount - i) granularity steps before endTs. With 24 plots,
                    // i = 0 is 24 steps back and i = 23 is one step back, so no point falls
                    // exactly on endTs.
                    values.add(
                        Value(
                            i.toFloat(),
                            value,
                            endTs - (plotsCount - i) * period.granularity.scale
                        )
                    )
                }
            } else {
                // randomly skip some values of plotsCount
                for (i in 0 until plotsCount) {
                    // Keeps about 8 in 10 points. Skipped indices are not renumbered, so x keeps
                    // the gaps where points are missing.
                    if (nextRandom.nextInt(10) < 8) {
                        var value = nextRandom.nextDouble(from, to).toFloat()
                        if (isSumAggregation) {
                            val multiplier = nextRandom.nextInt(5, 10).toFloat()
                            value *= multiplier
                        }
                        values.add(
                            Value(
                                i.toFloat(),
                                value,
                                endTs - (plotsCount - i) * period.granularity.scale
                            )
                        )
                    }
                }
            }

            // Reached when plotsCount is 0 or when every point was skipped.
            if (values.isEmpty()) return false

            simpleGraph.values.clear()
            simpleGraph.values.addAll(values)

            simpleGraph.minY = values.minOf { it.y }
            simpleGraph.maxY = values.maxOf { it.y }

            // The graph is marked as a single page that starts at endTs.
            simpleGraph.historyStartTs = endTs
            simpleGraph.periodPage = 0
            simpleGraph.setLastPageReached(true)

            return true
        }
    }

    /**
     * Shared with the activity, so cached previews outlive this fragment's views.
     */
    private val graphViewModel: GraphCacheViewModel by activityViewModels()

    /**
     * Created on the first bind; one listener per fragment.
     */
    private val actionListener: WidgetEventHandler by lazy { GraphActionListener(this) }

    override
    fun bindWidgetViews(widgetView: View, viewAdapter: BaseWidgetView, widget: SimpleGraph) {
        super.bindWidgetViews(widgetView, viewAdapter, widget)
        // Routes the preview's events, including period requests, to GraphActionListener.
        viewAdapter.attachHandler(widgetView, actionListener)
    }

    override
    fun prepareGraph(widget: SimpleGraph): SimpleGraph {
        // Every change below goes to this copy, never to the passed widget.
        val graph = widget.createFullCopyWithValue() as SimpleGraph

        val periods = graph.selectedPeriods
        if (periods.isEmpty()) {
            // Without selectable periods the preview gets a blank error and no data.
            graph.errorMessage = " "
            return graph
        }

        val dataStream = previewViewModel().findDataStreamById(graph.dataStreamId)
        if (dataStream == null) {
            graph.errorMessage = getString(R.string.no_data)
            return graph
        }

        // Falls back to the first selected period, so the cache key and the demo data use a period
        // the user can pick.
        if (!graph.selectedPeriods.contains(graph.period)) {
            graph.period = graph.selectedPeriods.first()
        }

        // Built after the period fix, so the key reflects the period actually shown.
        val cacheKey = CacheKey.fromSimpleGraph(graph)
        // A missing states map counts as a cache miss.
        val chachedValue = graphViewModel.states.value?.get(cacheKey)
        if (chachedValue != null) {
            graph.values.clear()
            graph.values.addAll(chachedValue.values)

            graph.minY = chachedValue.minY
            graph.maxY = chachedValue.maxY

            graph.historyStartTs = chachedValue.startTs
            // Sets the same paging fields as fillDemoData, so cached and fresh previews behave
            // alike.
            graph.periodPage = 0
            graph.setLastPageReached(true)

            graph.errorMessage = null

        } else {
            // Only successfully generated data is cached.
            if (fillDemoData(graph, dataStream)) {
                graph.errorMessage = null

                // put values to vm cache
                graphViewModel.states.value?.let { cache ->
                    val copiedValues = graph.values.map { Value(it) }
                    // detached list, so later changes of the widget do not touch the cached values
                    val storedValues = when (copiedValues.size) {
                        0 -> ArrayList<Value>(0)
                        1 -> arrayListOf(copiedValues.first())
                        else -> ArrayList<Value>(copiedValues.size).apply { addAll(copiedValues) }
                    }
                    // If the states map is missing, nothing is stored and the next prepareGraph
                    // draws new random values.
                    cache.put(
                        cacheKey,
                        CachedGraphData(
                            storedValues,
                            graph.minY,
                            graph.maxY,
                            graph.historyStartTs,
                            graph.historyStartTs
                        )
                    )
                }
            } else {
                // The stream's range was empty or produced no points.
                graph.errorMessage = getString(R.string.no_data)
            }
        }

        return graph
    }

    ///////////////////////////////////////////////////////////////////////////

    private class GraphActionListener(
        private val fragment: GraphWidgetSettings
    ) : WidgetEventHandler {

        /**
         * The preview ignores value events.
         */
        override
        fun onValueEvent(index: Int, value: Any?) {

        }

        // The preview's graph sends no values, indexes or texts: only its period changes count.
        override fun onIndexEvent(index: Int) {}

        override fun sendPair(event: String?, value: String?) {}

        override fun onStringEvent(str: String?) {}

        override
        fun onServerAction(action: ServerAction) {
            // Every other server action is ignored.
            if (action is GetGraphDataAction) {

                // Unlike prepareGraph, this path neither reads nor writes the cache, so a later
                // prepareGraph may show different values for this period.
                fragment.updateWidget { widget ->
                    widget.period = action.graphPeriod

                    val dataStream = fragment.previewViewModel().findDataStreamById(widget.dataStreamId)
                    if (dataStream == null || fillDemoData(widget, dataStream).not()) {
                        widget.errorMessage = fragment.getString(R.string.no_data)
                    } else {
                        widget.errorMessage = null
                    }

                    // Loading is cleared on both the success path and the error path.
                    widget.setOnLoading(false)

                    return@updateWidget true
                }
            }
        }
    }
}
