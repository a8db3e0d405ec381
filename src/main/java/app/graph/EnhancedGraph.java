/*
 * Drives an enhanced graph widget: when the widget is added it clears the graph and queues a
 * request for page 0 of its period, and when a matching graph-data response arrives it merges the
 * returned streams into the graph. History pages are prepended to each stream's values, re-sorted
 * and rebased so that x counts granularity steps from a start timestamp. updateHistoryRange then
 * derives the history start, the end, the page positions and the missed-page count. Live data goes
 * into each stream's separate live list, rebased to the earliest live timestamp. Response streams
 * are matched to the graph's data streams by position, so the two counts must agree or the data is
 * dropped.
 */
package app.graph;

import android.util.SparseArray;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphDataStream;
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph;
import com.zenbefen.android.model.core.widget.displays.supergraph.Value;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.graph.GetGraphDataAction;
import com.zenbefen.android.model.protocol.action.widget.graph.GetGroupGraphDataAction;
import com.zenbefen.android.model.protocol.dto.GraphData;
import com.zenbefen.android.model.protocol.dto.Stream;
import com.zenbefen.android.model.protocol.response.widget.GraphDataResponse;

import java.time.Instant;
import java.time.ZoneId;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.dashboard.cache.WidgetHandler;

import kotlin.Pair;

public final class EnhancedGraph extends WidgetHandler {

    public EnhancedGraph(DashBoardType type, int targetId, long appId, PageType pageType, int pageIndex) {
        // The default point count depends only on the dashboard type and reaches the superclass as
        // a one-element array.
        super(WidgetType.ENHANCED_GRAPH, type, targetId, appId, pageType, pageIndex, getDefaultPoints(type));
    }

    // Sorts values, recomputes x positions and drops entries whose x does not strictly increase
    private static void normalizeValues(ArrayList<Value> values, long startTs, long scale) {
        // Sorting uses Value's natural order, and the duplicate check below relies on neighbours
        // being adjacent after the sort.
        Collections.sort(values);

        Iterator<Value> iterator = values.iterator();
        // Starting at -10000 keeps the first value only if its x is above -10000, so data far
        // earlier than startTs is dropped.
        float prevValue = -10000;
        while (iterator.hasNext()) {
            Value value = iterator.next();
            // For example, with startTs 0 and scale 60000, timestamps 120000 and 120000 both give
            // x 2.0, and the second one is removed because its x does not exceed the previous x.
            value.x = (value.ts - startTs) * 1.0f / scale;
            if (Float.compare(prevValue, value.x) != -1) {
                iterator.remove();
            } else {
                prevValue = value.x;
            }
        }
    }

    private static int[] getDefaultPoints(DashBoardType type) {
        switch (type) {
            case GROUP: {
                return new int[]{166};
            }
            default: {
                return new int[]{60};
            }
        }
    }

    private static float getExtremeY(ArrayList<Value> list, boolean min) {
        // An empty list returns the starting sentinel unchanged; callers check for emptiness
        // before calling and set 0 instead.
        float result = min ? Float.MAX_VALUE : -Float.MAX_VALUE;
        for (Value value : list) {
            if (min) {
                result = Math.min(result, value.y);
            } else {
                result = Math.max(result, value.y);
            }
        }
        return result;
    }

    private void applyHistoryData(SuperGraph graph, ArrayList<GraphDataStream> dataStreamList,
                                   GraphPeriod period, int page, GraphData graphData) {
        if (period == GraphPeriod.LIVE) {
            applyLiveData(graph, dataStreamList, graphData);
        } else {
            // Streams are paired by index, so a count mismatch discards the whole response and
            // leaves the graph untouched.
            if (dataStreamList.size() != graphData.getStreams().length) {
                return;
            }
            long scale = period.granularity.scale;

            // The current time is truncated to whole seconds and then expressed in milliseconds,
            // so endTs always ends in 000.
            long endTs = 1000L * Instant.now().atZone(ZoneId.of("UTC")).getLong(ChronoField.INSTANT_SECONDS);
            // Each page covers period.count steps, and startTs reaches back over pages 0 through
            // page. For example, with count 60, scale 60000 and page 1, startTs is endTs minus
            // 7,200,000 ms.
            long startTs = endTs - period.count * scale * (page + 1);

            int i = 0;
            for (Stream stream : graphData.getStreams()) {
                GraphDataStream dataStream = dataStreamList.get(i);

                ArrayList<Value> dataStreamValues = dataStream.getValues();

                // Values already held were positioned against an earlier start, so they are
                // rebased to this request's startTs before the new values are merged.
                for (Value value : dataStreamValues) {
                    value.x = (value.ts - startTs) * 1.0f / scale;
                }

                Pair<Long, Double>[] pairs = stream.getValues();
                if (pairs.length == 0) {
                    // The index still advances on an empty stream so that later streams stay
                    // paired with the right data stream.
                    i++;
                    continue;
                }

                ArrayList<Value> newValues = new ArrayList<>();
                for (Pair<Long, Double> p : pairs) {
                    float y = p.getSecond().floatValue();
                    long ts = p.getFirst();
                    newValues.add(new Value((ts - startTs) * 1.0f / scale, y, ts));
                }

                if (i < dataStreamList.size()) {
                    // The new page holds older data, so it goes in front; normalizeValues then
                    // sorts and drops any overlap with values already held.
                    dataStreamValues.addAll(0, newValues);
                    normalizeValues(dataStreamValues, startTs, scale);
                }

                i++;
            }

            // Runs once after all streams are merged, because the range is taken across every
            // stream.
            updateHistoryRange(graph, page, startTs, scale, endTs);
        }
    }

    private void applyLiveData(SuperGraph graph, ArrayList<GraphDataStream> dataStreamList,
                                GraphData graphData) {
        if (dataStreamList.size() != graphData.getStreams().length) {
            return;
        }

        long scale = GraphPeriod.LIVE.granularity.scale;
        // The live start timestamp is the upper bound for this response; pairs after it are left
        // for values already loaded.
        long maxTs = graph.getLiveStartTs();
        long minDataTs = maxTs;
        int i = 0;
        for (Stream stream : graphData.getStreams()) {
            GraphDataStream dataStream = dataStreamList.get(i);
            Pair<Long, Double>[] pairs = stream.getValues();
            if (pairs.length == 0) {
                i++;
                continue;
            }

            ArrayList<Value> newValues = new ArrayList<>();
            for (Pair<Long, Double> p : pairs) {
                float y = p.getSecond().floatValue();
                long ts = p.getFirst();
                if (ts > maxTs) {
                    // The loop stops at the first pair past the live start, so no later pair of
                    // that stream is read.
                    break;
                }

                minDataTs = Math.min(ts, minDataTs);
                // x is provisional here (zero or negative, relative to maxTs); it is recomputed
                // below once the earliest timestamp across all streams is known.
                newValues.add(new Value((ts - maxTs) * 1.0f / scale, y, ts));
            }

            // Only streams that support live data receive values, although minDataTs above already
            // includes their timestamps.
            if (dataStream.isLiveSupported() && i < dataStreamList.size() && !newValues.isEmpty()) {
                ArrayList<Value> liveValues = dataStream.getLiveValues();
                liveValues.addAll(0, newValues);
            }

            i++;
        }


        // Every stream is rebased to the shared minDataTs, including streams that got no new
        // values, so all live lists share one x origin.
        for (GraphDataStream dataStream : dataStreamList) {
            ArrayList<Value> dataStreamValues = dataStream.getLiveValues();

            for (Value value : dataStreamValues) {
                // For example, with live start 100000, scale 1000 and pairs at 40000 and 70000, x
                // starts as -60 and -30 and becomes 0 and 30 here.
                value.x = (value.ts - minDataTs) * 1.0f / scale;
            }

            normalizeValues(dataStreamValues, minDataTs, scale);

            if (dataStreamValues.isEmpty()) {
                dataStream.setMinYLive(0);
                dataStream.setMaxYLive(0);
            } else {
                dataStream.setMinYLive(getExtremeY(dataStreamValues, true));
                dataStream.setMaxYLive(getExtremeY(dataStreamValues, false));
            }
        }

        graph.setLiveLoaded();

        // The live start moves back to the earliest timestamp received, which then bounds the
        // values that the next live response replaces.
        if (maxTs != minDataTs) {
            graph.setLiveStartTs(minDataTs);
        }
    }

    private static void updateHistoryRange(SuperGraph graph, int page, long startTs, long scale, long endTs) {
        ArrayList<GraphDataStream> dataStreamList = graph.getDataStreams();

        // Sentinels stay in place only if every stream is empty, and then the range checks below
        // are skipped.
        long minDataTs = Long.MAX_VALUE;
        long maxDataTs = Long.MIN_VALUE;
        for (GraphDataStream dataStream : dataStreamList) {
            ArrayList<Value> values = dataStream.getValues();
            if (values.isEmpty()) {
                dataStream.setMinY(0);
                dataStream.setMaxY(0);
                continue;
            }

            // Only the first and last values are read, which assumes each list is already sorted
            // by normalizeValues.
            minDataTs = Math.min(values.get(0).ts, minDataTs);
            maxDataTs = Math.max(values.get(values.size() - 1).ts, maxDataTs);

            dataStream.setMinY(getExtremeY(values, true));
            dataStream.setMaxY(getExtremeY(values, false));
        }

        if (minDataTs != Long.MAX_VALUE) {
            GraphPeriod period = graph.getPeriod();
            // Data reaching earlier than the requested window moves the history origin back to the
            // oldest value.
            if (minDataTs < startTs) {
                for (GraphDataStream dataStream : dataStreamList) {
                    ArrayList<Value> dataStreamValues = dataStream.getValues();
                    for (Value value : dataStreamValues) {
                        value.x = (value.ts - minDataTs) * 1.0f / scale;
                    }

                    normalizeValues(dataStreamValues, minDataTs, scale);
                }

                graph.setHistoryStartTs(minDataTs);

                // historyMaxPos is the distance from the oldest value to now, counted in
                // granularity steps.
                long historyMaxPos = (endTs - minDataTs) / period.granularity.scale;
                graph.setHistoryEnd(historyMaxPos);

                // This branch runs when even the newest value is before the requested window, or
                // when pages were already counted as missed.
                if (maxDataTs < startTs || graph.getMissedPageCount() > 0) {
                    if (page > 0) {
                        int missedPageCount = graph.getMissedPageCount() + 1;
                        graph.setMissedPageCount(missedPageCount);
                        // startTs is reused here as a position in steps, not a timestamp: one more
                        // period length back from the end for each missed page.
                        startTs = historyMaxPos - (long) missedPageCount * period.count;
                        graph.setPeriodStart(startTs);
                        graph.setPreviousPageEnd(startTs);
                    } else {
                        graph.setPeriodStart(historyMaxPos - period.count);
                        int tsPage = period.count;
                        // For example, with count 60, scale 60000 and endTs minus maxDataTs at
                        // 10,000,000 ms, this is 10,000,000 / 3,600,000 + 1, which gives 3, so
                        // previousPageEnd is historyMaxPos minus 180.
                        int missedPageCount = (int) ((endTs - maxDataTs) / (tsPage * period.granularity.scale) + 1);
                        graph.setPreviousPageEnd(historyMaxPos - (long) missedPageCount * tsPage);
                        graph.setMissedPageCount(missedPageCount);
                    }
                } else {
                    // The requested window's start is converted to a step position from the oldest
                    // value. For example, 1,800,000 ms at scale 60000 gives 30.
                    long start = (int) ((startTs - minDataTs) * 1.0f / scale);
                    graph.setPeriodStart(start);
                    graph.setPreviousPageEnd(start);
                    graph.setMissedPageCount(0);
                }
            } else if (minDataTs > startTs) {
                if (page > 0) {
                    for (GraphDataStream dataStream : dataStreamList) {
                        ArrayList<Value> dataStreamValues = dataStream.getValues();
                        for (Value value : dataStreamValues) {
                            value.x = (value.ts - minDataTs) * 1.0f / scale;
                        }

                        normalizeValues(dataStreamValues, minDataTs, scale);
                    }

                    graph.setHistoryStartTs(minDataTs);
                } else {
                    graph.setHistoryStartTs(startTs);
                }

                graph.setPeriodStart(0);
                graph.setPreviousPageEnd(0);
                // The end is measured from whichever history start was just chosen, in granularity
                // steps.
                graph.setHistoryEnd((endTs - graph.getHistoryStartTs()) / period.granularity.scale);
                graph.setMissedPageCount(0);
            } else {
                graph.setPeriodStart(0);
                graph.setPreviousPageEnd(0);
                graph.setHistoryStartTs(startTs);
                // The data begins exactly at startTs, so the end is simply the number of steps in
                // all pages loaded so far.
                graph.setHistoryEnd((long) (page + 1) * period.count);
                graph.setMissedPageCount(0);
            }
        }
    }

    @Override
    public void onRefresh(ZenbefenService service) {
    }

    @Override
    public void onWidgetAdded(final ZenbefenService service, Widget widget) {
        // Inactive widgets are left as they are and no data is requested.
        if (widget.isActive()) {
            SuperGraph superGraph = (SuperGraph) widget;
            superGraph.clear();
            // The live start is the current wall-clock time, which bounds the first live response
            // in applyLiveData.
            superGraph.setLiveStartTs(System.currentTimeMillis());
            superGraph.setOnLoading(true);
            superGraph.setPeriodPage(0);

            GraphPeriod period = superGraph.getPeriod();
            switch (getDashBoardType()) {
                case PAGE: {
                    PageType pageType = getPageType();
                    if (pageType != null) {
                        // With no page type, no request is sent and the graph stays in its loading
                        // state.
                        service.executeActionShortly(GetGraphDataAction.createGetPageSuperGraphDataAction(superGraph, getPanelId(), period, 0, pageType, getPageIndex()));
                    }
                    break;
                }
                case GROUP: {
                    service.executeActionShortly(new GetGroupGraphDataAction(superGraph.getId(), superGraph.getTargetId(), period));
                    break;
                }
                default: {
                    service.executeActionShortly(GetGraphDataAction.createGetTileSuperGraphDataAction(superGraph, getPanelId(), period, 0));
                }
            }
        }
    }

    @Override
    public void onWidgetChanged(final ZenbefenService service, Widget widget) {
        SuperGraph superGraph = (SuperGraph) widget;
        // Only the loading flag is reset, and no data is requested again.
        superGraph.setOnLoading(false);
    }

    @Override
    public void onServerResponse(final ZenbefenService service, final ServerResponse response) {
        if (response instanceof GraphDataResponse) {
            GraphDataResponse graphDataResponse = (GraphDataResponse) response;
            // Responses for other panels or dashboard types belong to other handlers and are
            // ignored.
            if (graphDataResponse.getTargetId() != getPanelId() ||
                    graphDataResponse.getDashBoardType() != getDashBoardType()) {
                return;
            }

            SparseArray<Widget> widgetList = getWidgetList(service);
            if (widgetList == null) {
                return;
            }

            Widget tmpWidget = widgetList.get(graphDataResponse.getWidgetId());
            if (!(tmpWidget instanceof SuperGraph)) {
                return;
            }

            SuperGraph graph = (SuperGraph) tmpWidget;

            // A period held in the cache takes priority over the one in the response, and the
            // response's period is used only when the cache has none.
            GraphPeriod period = service.getApp().getCache().getWelteRaCache().getGraphCache(getDashBoardType(),
                    graph.getTargetId(), graph.getId()).getGraphPeriod();
            if (period == null) {
                period = graphDataResponse.getGraphPeriod();
            }

            GraphPeriod graphDataPeriod = graphDataResponse.getGraphPeriod();
            int page = graphDataResponse.getPage();
            boolean noData = graphDataResponse.isNoData();

            if (noData) {
                // The error message is set before the period check, so it changes even when the
                // rest of the response is ignored.
                graph.setErrorMessage(graphDataResponse.getMessage());
            } else {
                graph.setErrorMessage(null);
            }

            // Live data is applied only when both the cached and the returned period are live; a
            // response for any other period is dropped.
            if (period == GraphPeriod.LIVE && graphDataPeriod == GraphPeriod.LIVE) {
                graph.setPeriod(GraphPeriod.LIVE);
                graph.setPeriodPage(page);

                graph.setOnLoading(false);
                graph.setLastPageReached(false);

                if (noData) {
                    //no live data
                } else {
                    GraphData graphData = graphDataResponse.getData();

                    if (graphData != null) {
                        ArrayList<GraphDataStream> dataStreamList = graph.getDataStreams();

                        // Each live response carries the window up to the live start, so old live
                        // values in that window are replaced, while newer ones already loaded are kept.
                        long liveStartTs = graph.getLiveStartTs();
                        for (GraphDataStream dataStream : dataStreamList) {
                            dataStream.getLiveValues().removeIf(value -> value.ts <= liveStartTs);
                        }

                        applyLiveData(graph, dataStreamList, graphData);
                    }
                }
            } else if (period == graphDataPeriod) {
                graph.setOnLoading(false);
                graph.setPeriod(graphDataPeriod);

                ArrayList<GraphDataStream> dataStreamList = graph.getDataStreams();
                // An empty page past the first means no older data exists: the page index steps
                // back and the range is recomputed from the values already held.
                if (page > 0 && noData) {
                    graph.setPeriodPage(page - 1);
                    graph.setLastPageReached(true);
                    //no data on a later page: recalculate the history range
                    long scale = period.granularity.scale;
                    long currentTs = Instant.now().atZone(ZoneId.of("UTC")).getLong(ChronoField.INSTANT_SECONDS) * 1000L;
                    // This uses the same window arithmetic as applyHistoryData, so
                    // updateHistoryRange sees the window that this page requested.
                    long startTs = currentTs - period.count * scale * (page + 1);
                    updateHistoryRange(graph, page, startTs, scale, currentTs);
                } else {
                    graph.setPeriodPage(page);
                    graph.setLastPageReached(noData);

                    if (page == 0) {
                        // Page 0 starts a fresh history, so the old values are cleared; later
                        // pages prepend older data to what is kept.
                        for (GraphDataStream dataStream : dataStreamList) {
                            dataStream.getValues().clear();
                        }
                    }

                    if (noData) {
                        //no historic data
                    } else {
                        GraphData graphData = graphDataResponse.getData();
                        if (graphData != null) {
                            // The local period is passed here, and it equals the response's period
                            // in this branch.
                            applyHistoryData(graph, dataStreamList, period, page, graphData);
                        }
                    }
                }
            }
        }
    }
}
