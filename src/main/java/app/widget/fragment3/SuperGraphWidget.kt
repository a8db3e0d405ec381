/*
 * Displays a SuperGraph widget and supplies its graph data. prepareGraph works on a full copy of
 * the widget. It fills each non-empty stream either from a cache held in an activity-scoped view
 * model or from generated sample data. Newly generated data is written back to that cache. When a
 * GetGraphDataAction arrives, the bound handler sets the new period, regenerates data for every
 * stream and clears the loading state.
 */
package app.widget.fragment3

import android.view.View
import androidx.fragment.app.activityViewModels
import app.widget.adapter.BaseWidgetView
import app.widget.adapter.WidgetEventHandler
import app.graph.cache.CacheKey
import app.graph.cache.CachedGraphData
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph
import com.zenbefen.android.model.core.widget.displays.supergraph.Value
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.action.widget.graph.GetGraphDataAction
import app.ids.ResourceIds
import app.constructor.viewmodel.GraphCacheViewModel

class SuperGraphWidget : HiltWidgetFragmentBase<SuperGraph>() {

    /**
     * Being scoped to the activity, the cache is shared by every fragment of that activity and
     * outlives this fragment.
     */
    private val graphViewModel: GraphCacheViewModel by activityViewModels()

    /**
     * lazy creates one handler instance, which is reused on every bind.
     */
    private val graphListener: WidgetEventHandler by lazy {
        object : WidgetEventHandler {
            /**
             * Value events are ignored.
             */
            override fun onValueEvent(index: Int, value: Any?) {

            }

            /**
             * Null actions and any type other than GetGraphDataAction fall through with no effect.
             * This path skips the cache and regenerates data for all streams.
             */
            override fun onServerAction(serverAction: ServerAction?) {
                if (serverAction is GetGraphDataAction) {
                    updateWidget {
                        it.setPeriod(serverAction.graphPeriod)
                        for (dataStream in it.dataStreams) {
                            GraphWidgetFragment.generateSampleData(it, dataStream, it.period)
                        }
                        it.setOnLoading(false)
                        true
                    }
                }
            }
        }
    }

    fun needsData(widget: SuperGraph): Boolean {
        return true
    }

    override fun bindWidgetViews(
        widgetView: View,
        viewAdapter: BaseWidgetView,
        widget: SuperGraph,
    ) {
        super.bindWidgetViews(widgetView, viewAdapter, widget)
        viewAdapter.attachHandler(widgetView, graphListener)
    }

    /**
     * The original widget is never modified; all changes go to the copy.
     */
    override fun prepareGraph(widget: SuperGraph): SuperGraph {
        val value = widget.createFullCopyWithValue() as SuperGraph
        // If the current period is not among the selected periods, the copy falls back to its
        // first period.
        if (!value.selectedPeriods.contains(value.period)) {
            value.setFirstPeriod()
        }

        // Stays true until some non-empty stream is served from the cache or gets freshly
        // generated data. Empty streams, and streams whose generation returns false, leave it
        // unchanged.
        var hasSampleData = true
        for (dataStream in value.dataStreams) {
            if (dataStream.dataStream.isNotEmpty()) {
                val key = CacheKey.fromGraphDataStream(dataStream, value)
                // If states holds no map, the lookup yields null and the later put is skipped.
                val cache = graphViewModel.states.value?.get(key)
                if (cache != null) {
                    GraphWidgetFragment.applyCache(value, dataStream, cache)
                } else {
                    // Streams whose data could not be loaded are skipped
                    if (!GraphWidgetFragment.generateSampleData(value, dataStream, value.period)) {
                        continue
                    }
                    // The values, the Y range and the history window are stored under this key, so
                    // the next prepareGraph for the same stream and graph goes through applyCache
                    // instead.
                    graphViewModel.states.value?.put(
                        key,
                        CachedGraphData(
                            dataStream.values.mapTo(ArrayList()) { Value(it) },
                            dataStream.minY,
                            dataStream.maxY,
                            value.getHistoryStartTs(),
                            value.getHistoryEnd()
                        )
                    )
                }
                hasSampleData = false
            }
        }

        // For example, two streams that both have empty dataStream produce the message. If one
        // stream is served from the cache, the message is null.
        value.setErrorMessage(if (hasSampleData) getString(ResourceIds.propHistoryNotAvailable) else null)

        return value
    }
}
