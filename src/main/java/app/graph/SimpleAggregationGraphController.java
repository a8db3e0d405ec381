/*
 * Drives a simple graph widget: when an active widget is added it resets the widget and requests
 * the first page of graph data for the current period, choosing the request by dashboard type.
 * When a matching GraphDataResponse arrives, the points are merged into the widget. Responses are
 * ignored unless their target, dashboard type and widget match and their period equals the one
 * held in the service's graph cache. Each page's points sit on an x axis measured in period-scale
 * units from a history start time that page 0 sets and later pages reuse, and the y range is
 * recomputed after every merge.
 */
package app.graph;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.displays.SimpleGraph;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.dashboard.cache.WidgetHandler;

import kotlin.Pair;

public final class SimpleAggregationGraphController extends WidgetHandler {

    /**
     * Hands the superclass a fixed widget type and a one-element graph id array picked by
     * dashboard type; the other arguments pass through unchanged.
     */
    public SimpleAggregationGraphController(DashBoardType dashBoardType, int targetId, long timestamp, PageType pageType, int pageIndex) {
        super(WidgetType.SIMPLE_AGGREGATION_GRAPH, dashBoardType, targetId, timestamp, pageType, pageIndex, getGraphIds(dashBoardType));
    }

    @SuppressWarnings("SpellCheckingInspection")
    private static int[] getGraphIds(DashBoardType dashBoardType) {
        // GROUP dashboards get 166 and every other type gets 60; each call returns a new
        // one-element array.
        switch (dashBoardType) {
            case GROUP: {
                return new int[]{166};
            }
            default: {
                return new int[]{60};
            }
        }
    }

    /**
     * Scans every y value. An empty list returns the starting sentinel (Float.MAX_VALUE for min,
     * -Float.MAX_VALUE for max), which is why applyGraphData checks for an empty list first.
     * Example: y values 3, -1, 5 give -1 for min and 5 for max.
     */
    private static float findExtremeValue(ArrayList<Value> values, boolean min) {
        // start from the opposite extreme
        float extremeValue = min ? Float.MAX_VALUE : -Float.MAX_VALUE;

        for (Value value : values) {
            if (min) {
                extremeValue = Math.min(extremeValue, value.y);
            } else {
                extremeValue = Math.max(extremeValue, value.y);
            }
        }

        return extremeValue;
    }

    /**
     * Expects the pair to hold a Long timestamp in the same units as historyStartTimestamp and a
     * Double reading; any other types throw ClassCastException.
     */
    private static Value toValue(long historyStartTimestamp, long scale, Pair pair) {
        long longDate = (Long) pair.getFirst();
        float val = ((Double) pair.getSecond()).floatValue();

        // x is the offset from the history start in scale units, and the raw timestamp is kept for
        // later re-basing; example: start 10000, timestamp 4000, scale 1000 gives x = -6.0.
        return new Value((longDate - historyStartTimestamp) * 1F / scale, val, longDate);
    }

    private void applyGraphData(@NonNull final SimpleGraph widget, @NonNull final GraphPeriod graphPeriod, int page, @NonNull final GraphData graphData) {
        Stream[] streams = graphData.getStreams();
        int streamsCount = streams.length;
        // A response with no streams leaves the widget untouched, including its stored history
        // start.
        if (streamsCount == 0) {
            return;
        }

        final long historyStartTimestamp;
        // new data
        if (page == 0) {
            // Page 0 takes the current time as the origin, in milliseconds truncated to whole
            // seconds, so its last three digits are always zero.
            historyStartTimestamp = Instant.now().atZone(ZoneId.of("UTC")).getLong(ChronoField.INSTANT_SECONDS) * 1000;
        } else {
            // Later pages reuse the origin stored by the previous merge, so old and new points
            // share one axis.
            historyStartTimestamp = widget.getHistoryStartTs();
        }

        final long scale = graphPeriod.granularity.scale;

        ArrayList<Value> values = widget.getValues();
        // Existing points are re-based on the chosen origin because page 0 may have moved it;
        // their stored ts is what makes this possible.
        for (Value value : values) {
            long valueTs = value.ts;
            value.x = (valueTs - historyStartTimestamp) * 1F / scale;
        }
        // prepend the received data points
        List<Value> dataPoints = Arrays.stream(streams[0].getValues()).map(pair -> toValue(historyStartTimestamp, scale, pair)).collect(Collectors.toList());
        // Only the first stream is used, and the sort by Value's natural ordering afterwards means
        // the insertion position does not decide the final order.
        values.addAll(0, dataPoints);
        Collections.sort(values);

        // The list can still be empty when the stream carried no points; zero bounds then replace
        // the sentinels findExtremeValue would return.
        if (values.isEmpty()) {
            widget.setMinY(0);
            widget.setMaxY(0);
        } else {
            widget.setMinY(findExtremeValue(values, true));
            widget.setMaxY(findExtremeValue(values, false));
        }
        // Stored last, after every x was computed from it, so the next page reads the same origin.
        widget.setHistoryStartTs(historyStartTimestamp);
    }

    @Override
    public void onRefresh(@NonNull ZenbefenService zenbefenService) {

    }

    @Override
    public void onWidgetAdded(@NonNull ZenbefenService zenbefenService, @NonNull Widget origin) {
        // Inactive widgets get no reset and no request.
        if (origin.isActive()) {
            final SimpleGraph widget = (SimpleGraph) origin;
            // Content and paging are reset before the request, so the page 0 response starts from
            // an empty widget.
            widget.clear();
            widget.setOnLoading(true);
            widget.setPeriodPage(0);

            GraphPeriod graphPeriod = widget.getPeriod();

            switch (getDashBoardType()) {
                case GROUP: {
                    zenbefenService.executeActionShortly(
                            new GetGroupGraphDataAction(widget.getId(), widget.getTargetId(), graphPeriod));
                    break;
                }
                case PAGE: {
                    PageType pageType = getPageType();
                    // With no page type set, no request is sent for a PAGE dashboard.
                    if (pageType != null) {
                        zenbefenService.executeActionShortly(
                                GetGraphDataAction.createGetPageSimpleGraphDataAction(widget, getTimestamp(), graphPeriod, 0, pageType, getPageIndex())
                        );
                    }
                    break;
                }
                default: {
                    // Any dashboard type other than GROUP and PAGE uses the tile request, also for
                    // page 0.
                    zenbefenService.executeActionShortly(
                            GetGraphDataAction.createGetTileSimpleGraphDataAction(widget, getTimestamp(), graphPeriod, 0)
                    );
                    break;
                }
            }
        }
    }

    /**
     * Clears only the loading flag; the cast throws ClassCastException if the widget is not a
     * SimpleGraph.
     */
    @Override
    public void onWidgetChanged(@NonNull ZenbefenService zenbefenService, @NonNull Widget origin) {
        ((SimpleGraph) origin).setOnLoading(false);
    }

    @Override
    public void onServerResponse(@NonNull ZenbefenService service, @NonNull ServerResponse response) {
        if (response instanceof GraphDataResponse) {
            GraphDataResponse graphDataResponse = (GraphDataResponse) response;
            // These early returns drop responses meant for another panel, dashboard type or
            // widget, or that arrive when no widget list exists.
            if (graphDataResponse.getTargetId() != getPanelId()) return;
            if (graphDataResponse.getDashBoardType() != getDashBoardType()) return;

            SparseArray<Widget> widgetSparseArray = getWidgetList(service);
            if (widgetSparseArray == null) return;

            Widget widget = widgetSparseArray.get(graphDataResponse.getWidgetId());
            if (!(widget instanceof SimpleGraph)) return;

            SimpleGraph widgetToUpdate = (SimpleGraph) widget;

            // The period stored in the service's graph cache is the one currently wanted; a null
            // there falls back to the response's own period, so the comparison below passes.
            GraphPeriod cachedGraphPeriod = service.getApp().getCache().getWelteRaCache()
                    .getGraphCache(getDashBoardType(), widgetToUpdate.getTargetId(), widgetToUpdate.getId()).getGraphPeriod();

            if (cachedGraphPeriod == null) {
                cachedGraphPeriod = graphDataResponse.getGraphPeriod();
            }

            GraphPeriod serverGraphPeriod = graphDataResponse.getGraphPeriod();
            int page = graphDataResponse.getPage();
            boolean noData = graphDataResponse.isNoData();
            // The error message is set from the response when it reports no data and cleared
            // otherwise, even if the response is then skipped as stale.
            if (noData) {
                widgetToUpdate.setErrorMessage(graphDataResponse.getMessage());
            } else {
                widgetToUpdate.setErrorMessage(null);
            }

            // to skip previous graph data requests
            if (cachedGraphPeriod == serverGraphPeriod) {
                widgetToUpdate.setOnLoading(false);
                widgetToUpdate.setPeriod(serverGraphPeriod);
                page = graphDataResponse.getPage();
                widgetToUpdate.setLastPageReached(noData);
                // A past-the-end page steps back to the last page that had data and leaves the
                // points alone; for example, a no-data response for page 3 sets page 2 and
                // lastPageReached true.
                if (page > 0 && noData) {
                    page -= 1;
                    widgetToUpdate.setPeriodPage(page);
                    return;
                }
                widgetToUpdate.setPeriodPage(page);

                // Page 0 replaces all points, so a no-data page 0 leaves the widget empty with
                // only the error message.
                if (page == 0) {
                    widgetToUpdate.clear();
                }

                if (!noData) {
                    GraphData graphData = graphDataResponse.getData();

                    if (graphData != null) {
                        // cachedGraphPeriod equals serverGraphPeriod here, so the scale comes from
                        // the period the server answered for.
                        applyGraphData(widgetToUpdate, cachedGraphPeriod, page, graphData);
                    }
                }
            }
        }
    }
}
