/*
 * Shows a SuperGraph model as a chart with a legend row, a value row, a title, a period picker, a
 * status text and a full-screen button, and sends data requests when the user interacts with it.
 * initView finds the views and builds three helpers that share them: a highlight listener, a
 * legend click listener and a data loader, plus a full-screen click listener. bindWidget gives
 * every helper the current graph, dashboard type, page info and stream limit, and attachHandler
 * gives them the event handler that server actions and value events go through. Both methods
 * dereference fields set in initView, so initView must run first. releaseView unhooks the helpers
 * and sets the view fields to null. Wherever streams are listed, only the first maxStreams are
 * used when that limit is positive.
 */
package cc.zenbefen.dashboard.adapters.impl.displays;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.dashboard.DashboardStrings;
import cc.zenbefen.dashboard.WidgetAction;
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialTextView;
import cc.zenbefen.dashboard.views.supergraph.AbstractLegendsLayout;
import cc.zenbefen.dashboard.views.supergraph.GradientRangeProvider;
import cc.zenbefen.dashboard.views.supergraph.GraphPeriodPickerView;
import cc.zenbefen.dashboard.views.supergraph.LegendsLayout;
import cc.zenbefen.dashboard.views.supergraph.SuperChart;
import cc.zenbefen.dashboard.views.supergraph.SuperGraphHelper;
import cc.zenbefen.dashboard.views.supergraph.ValuesLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import cc.zenbefen.theme.utils.TouchAreaExpander;
import app.widget.adapter.CachedWidget;
import app.widget.adapter.DataSourceAware;
import app.widget.adapter.WidgetEventHandler;

import com.zenbefen.android.model.additional.GridMode;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.enums.TextAlignment;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphDataStream;
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph;
import com.zenbefen.android.model.protocol.action.widget.graph.GetGraphDataAction;
import com.zenbefen.android.model.protocol.action.widget.graph.GetGroupGraphDataAction;
import com.zenbefen.android.utils.cache.AppCache;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.overlay.ConfigProvider;

import java.util.ArrayList;

/**
 * Implements DataSourceAware only to read the per-type stream limit into maxStreams.
 */
public class SuperGraphWidget extends CachedWidget
                              implements DataSourceAware {

    private SuperChart chart;
    private ValuesLayout valuesLayout;
    private LegendsLayout legendsLayout;
    private TextView emptyText;
    private GraphPeriodPickerView periodPicker;
    private LegendClickListener legendClickListener;

    private WidgetZenbefenMaterialTextView titleView;
    private GraphDataLoader dataLoader;
    private FullScreenClickListener fullScreenClickListener;
    private ZenbefenMaterialIconView fullScreenIcon;

    /**
     * True only for instances made by createWide; passed to chart.bind and used as the loader's
     * smooth-update flag.
     */
    private boolean wide = false;
    /**
     * Number of points visible in live mode, given to the chart in initView: 30 by default, 60 for
     * the wide variant.
     */
    private int visibleRangeLive = 30;
    private int defaultXLabelsCount = 5;
    /**
     * Stream limit from the data source; every check requires it to be above zero, so -1 or 0
     * means all streams are shown.
     */
    private int maxStreams = -1;

    /**
     * The wide variant is an anonymous subclass whose label count is fixed at 10 whatever the
     * widget width, and whose fields are changed after construction for initView and bindWidget to
     * read.
     */
    public static SuperGraphWidget createWide() {
        SuperGraphWidget wideWidget = new SuperGraphWidget(DashboardLayouts.widget_super_graph_wide) {
            @Override
            protected int getXLabelCount(SuperGraph widget) {
                return 10;
            }
        };
        wideWidget.wide = true;
        wideWidget.visibleRangeLive = 60;
        wideWidget.defaultXLabelsCount = 10;
        return wideWidget;
    }

    public SuperGraphWidget() {
        super(DashboardLayouts.widget_super_graph);
    }

    private SuperGraphWidget(int layoutId) {
        super(layoutId, false);
    }

    @Override
    public void applyEnabledState(View v, Widget widget, boolean enabled) {
        super.applyEnabledState(v, widget, enabled);

        if (enabled) {
            if (!chart.isTouchInputEnabled()) {
                chart.resetChart();
            }
        }

        chart.setTouchEnabled(enabled);
        chart.setRefreshEnabled(enabled);
    }

    @Override
    public void bindWidget(View view, Widget widget) {
        super.bindWidget(view, widget);

        SuperGraph graphWidget = (SuperGraph) widget;

        GraphPeriod period = graphWidget.getPeriod();
        ArrayList<GraphDataStream> dataStreams = graphWidget.getDataStreams();
        // Example: a limit of 3 with 5 streams keeps streams 0 to 2; the copy makes the list
        // independent of the model's own list.
        if (maxStreams > 0 && dataStreams.size() > maxStreams) {
            dataStreams = new ArrayList<>(dataStreams.subList(0, maxStreams));
        }

        // The value of getLastUpdateTime is stored as the dashboardId of the loader and the
        // highlight listener, and it is sent with their data requests.
        dataLoader.setGraph(graphWidget, getLastUpdateTime(), getDashboardType());
        dataLoader.setPageInfo(getPageType(), getPageIndex());
        dataLoader.setMaxStreams(maxStreams);

        legendClickListener.setGraph(graphWidget);
        legendClickListener.setDashboardType(getDashboardType());
        legendClickListener.setMaxStreams(maxStreams);

        fullScreenClickListener.setGraph(graphWidget);

        //set graph info for chart values listener for lazy load
        ((ChartValueListener) chart.getOnChartValueSelectedListener()).setGraph(graphWidget, getLastUpdateTime(), getDashboardType());
        ((ChartValueListener) chart.getOnChartValueSelectedListener()).setPageInfo(getPageType(), getPageIndex());

        // Here and below, visibility is set only when it differs from the current state.
        if (graphWidget.isAllowFullScreen()) {
            if (fullScreenIcon.getVisibility() != View.VISIBLE) {
                fullScreenIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (fullScreenIcon.getVisibility() == View.VISIBLE) {
                fullScreenIcon.setVisibility(View.GONE);
            }
        }

        TextAlignment alignment = graphWidget.getTextAlignment();

        // The title shows only when showTitle is set and the label is non-empty; otherwise it is
        // GONE, so it takes no space.
        if (graphWidget.isShowTitle() && !TextUtils.isEmpty(graphWidget.getLabel())) {
            if (titleView.getVisibility() != View.VISIBLE) {
                titleView.setVisibility(View.VISIBLE);
            }
            titleView.setFontSize(graphWidget.getFontSize());
            titleView.setGravity(alignment.getGravity());
            titleView.setThemeDependantTextColor(graphWidget.getColor());
            titleView.setText(graphWidget.getLabel());
        } else {
            if (titleView.getVisibility() != View.GONE) {
                titleView.setVisibility(View.GONE);
            }
        }

        if (graphWidget.isShowLegend()) {
            if (legendsLayout.getVisibility() != View.VISIBLE) {
                legendsLayout.setVisibility(View.VISIBLE);
            }
            legendsLayout.setLegendsAlignment(alignment);
        } else {
            if (legendsLayout.getVisibility() != View.GONE) {
                legendsLayout.setVisibility(View.GONE);
            }
        }
        boolean isLive = period == GraphPeriod.LIVE;
        legendsLayout.setStreams(dataStreams, isLive);

        valuesLayout.setStreams(dataStreams, isLive);
        valuesLayout.setLegendsAlignment(alignment);

        periodPicker.updatePeriods(period, graphWidget.getSelectedPeriods());

        // The x-label count is reused as the chart's y-axis label count and stored in the loader,
        // which needs it to rebind when the period changes.
        int yAxisLabels = getXLabelCount(graphWidget);
        chart.bind(graphWidget, dataStreams, yAxisLabels, wide);
        //set y labels for graph data loader
        dataLoader.setYLabelsCount(yAxisLabels);

        // The status text shows only when both the widget and the graph are active and the chart
        // has no data: it reads loading while a load is running, otherwise the graph's error
        // message, or no_data if that is empty. In every other case it is INVISIBLE, so it keeps
        // its space.
        if (isActive() && graphWidget.isActive()) {
            if (chart.isEmpty()) {
                if (graphWidget.isOnLoading()) {
                    emptyText.setText(DashboardStrings.loading);
                } else {
                    String err = graphWidget.getErrorMessage();
                    if (TextUtils.isEmpty(err)) {
                        emptyText.setText(DashboardStrings.no_data);
                    } else {
                        emptyText.setText(err);
                    }
                }
                if (emptyText.getVisibility() != View.VISIBLE) {
                    emptyText.setVisibility(View.VISIBLE);
                }
            } else {
                if (emptyText.getVisibility() != View.INVISIBLE) {
                    emptyText.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (emptyText.getVisibility() != View.INVISIBLE) {
                emptyText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Widgets wider than the column count of COLUMNS_8 take their label maximum from the 24-column
     * grid; all others take it from the 8-column grid.
     */
    protected int getXLabelCount(SuperGraph widget) {
        if (widget.getWidth() > GridMode.COLUMNS_8.getColumns()) {
            return SuperGraphHelper.getMaxHorizontalLabels(widget, GridMode.COLUMNS_24);
        }
        return SuperGraphHelper.getMaxHorizontalLabels(widget, GridMode.COLUMNS_8);
    }

    @Override
    public void setCache(AppCache cache) {
        super.setCache(cache);

        if (dataLoader != null) {
            dataLoader.setCache(cache);
        }

        if (legendClickListener != null) {
            legendClickListener.setCache(cache);
        }
    }

    @Override
    public void setDataSource(ConfigProvider dataSource) {
        maxStreams = (dataSource == null) ? -1
                : dataSource.getWidgetLimit(WidgetType.ENHANCED_GRAPH);
    }

    @Override
    protected void initView(Context context, View rootView, Widget widget) {
        chart = (SuperChart) rootView.findViewById(DashboardIds.chart);
        chart.setVisibleRangeLive(visibleRangeLive);
        chart.setDefaultXLabelsCount(defaultXLabelsCount);

        valuesLayout = (ValuesLayout) rootView.findViewById(DashboardIds.values_layout);
        legendsLayout = (LegendsLayout) rootView.findViewById(DashboardIds.legends_layout);
        emptyText = (TextView) rootView.findViewById(DashboardIds.status_text);

        legendClickListener = new LegendClickListener(chart, valuesLayout, legendsLayout);
        legendsLayout.setOnLegendClickListener(legendClickListener);

        valuesLayout.setOnLegendClickListener(legendClickListener);
        // The value row starts hidden and fully transparent; ChartValueListener fades it in when a
        // highlight starts.
        valuesLayout.setVisibility(View.INVISIBLE);
        valuesLayout.setAlpha(0f);

        titleView = (WidgetZenbefenMaterialTextView) rootView.findViewById(DashboardIds.title);

        // The chart's stream helper is the GradientRangeProvider that the listener uses to map
        // highlights to rows and to format values.
        chart.setOnChartValueSelectedListener(new ChartValueListener(chart.getStreamHelper(), valuesLayout, legendsLayout, titleView, emptyText));
        chart.setHighlightBarView(valuesLayout);

        periodPicker = (GraphPeriodPickerView) rootView.findViewById(DashboardIds.period_picker);

        // One loader serves both the period picker and the chart's pull-to-refresh, and updates
        // are smooth only in the wide variant.
        dataLoader = new GraphDataLoader(chart, emptyText, legendsLayout, valuesLayout);
        dataLoader.setCache(cache);
        dataLoader.setSmoothUpdates(wide);
        periodPicker.setOnGraphPeriodSelectedListener(dataLoader);

        chart.setOnRefreshListener(dataLoader);

        fullScreenClickListener = new FullScreenClickListener();
        fullScreenIcon = (ZenbefenMaterialIconView) rootView.findViewById(DashboardIds.full_screen_button);
        fullScreenIcon.setOnClickListener(fullScreenClickListener);
        // Enlarges the full-screen icon's touch area within rootView each time the icon's layout
        // changes.
        fullScreenIcon.addOnLayoutChangeListener(new TouchAreaExpander(fullScreenIcon, rootView));
    }

    @Override
    protected void releaseView(View rootView) {
        ((ChartValueListener) chart.getOnChartValueSelectedListener()).clearReferences();

        chart.setRefreshEnabled(false);
        chart.setOnRefreshListener(null);
        chart.setOnChartValueSelectedListener(null);
        chart.resetChart();

        if (dataLoader != null) {
            dataLoader.clearReferences();
        }

        if (legendClickListener != null) {
            legendClickListener.setCache(null);
            legendClickListener.setGraph(null);
        }

        if (fullScreenClickListener != null) {
            fullScreenClickListener.setGraph(null);
        }

        legendsLayout.clearLegends();
        valuesLayout.clearLegends();

        chart = null;
        valuesLayout = null;
        legendsLayout = null;
        emptyText = null;
        legendClickListener = null;
        titleView = null;
        periodPicker = null;
        dataLoader = null;
        fullScreenIcon.setOnClickListener(null);
        fullScreenClickListener = null;
        fullScreenIcon = null;
    }

    @Override
    public void attachHandler(View view, WidgetEventHandler handler) {
        super.attachHandler(view, handler);
        dataLoader.setActionHandler(handler);
        fullScreenClickListener.setActionHandler(handler);
        ((ChartValueListener) chart.getOnChartValueSelectedListener()).setActionHandler(handler);
    }

    /**
     * Handles chart highlight events. It cross-fades between the value row and the legend row with
     * the title, fills in the value text for each stream, and asks for the next page of data when
     * the highlights are cleared.
     */
    private static final class ChartValueListener implements SuperChart.HighlightListener {

        private final ValuesLayout valuesLayout;
        private final LegendsLayout legendsLayout;
        private final TextView titleView, emptyText;
        private final GradientRangeProvider chart;

        /**
         * Null until setGraph and again after clearReferences; while null, clearing highlights
         * requests nothing.
         */
        private SuperGraph graph;

        private DashBoardType dashboardType;
        private PageType pageType;
        private int pageId;

        /**
         * Holds the last update time passed from bindWidget, sent as the dashboard id in page and
         * tile requests.
         */
        private long dashboardId;

        /**
         * Holds only the latest fade; each new fade cancels the one before.
         */
        private AnimatorSet fadeAnimator;
        private WidgetEventHandler controller;

        /**
         * Attached only to fade-outs. It is removed before any cancel because an AnimatorSet that
         * is cancelled still calls onAnimationEnd, which would hide the value row that a new
         * fade-in has just shown.
         */
        private final Animator.AnimatorListener fadeListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (valuesLayout != null) {
                    valuesLayout.setVisibility(View.INVISIBLE);
                }
            }
        };

        ChartValueListener(GradientRangeProvider chart, ValuesLayout valuesLayout, LegendsLayout legendsLayout,
                           TextView titleView, TextView emptyText) {
            // TILE until setGraph supplies the real type, so tile requests are built by default.
            this.dashboardType = DashBoardType.TILE;

            this.chart = chart;
            this.valuesLayout = valuesLayout;
            this.legendsLayout = legendsLayout;
            this.titleView = titleView;
            this.emptyText = emptyText;
        }

        @Override
        public void onHighlightStarted() {
            if (fadeAnimator != null) {
                fadeAnimator.removeListener(fadeListener);
                fadeAnimator.cancel();
            }

            valuesLayout.setAlpha(0f);
            valuesLayout.setVisibility(View.VISIBLE);

            fadeAnimator = new AnimatorSet();
            fadeAnimator.playTogether(
                    ObjectAnimator.ofFloat(valuesLayout, "alpha", 1.0f),
                    ObjectAnimator.ofFloat(legendsLayout, "alpha", 0.0f),
                    ObjectAnimator.ofFloat(titleView, "alpha", 0.0f)
            );
            // Uses the platform's short animation duration.
            fadeAnimator.setDuration(valuesLayout.getResources().getInteger(android.R.integer.config_shortAnimTime));
            fadeAnimator.start();
        }

        @Override
        public void onNothingSelected() {
            if (fadeAnimator != null) {
                fadeAnimator.removeListener(fadeListener);
                fadeAnimator.cancel();
            }

            fadeAnimator = new AnimatorSet();
            fadeAnimator.playTogether(
                    ObjectAnimator.ofFloat(valuesLayout, "alpha", 0.0f),
                    ObjectAnimator.ofFloat(legendsLayout, "alpha", 1.0f),
                    ObjectAnimator.ofFloat(titleView, "alpha", 1.0f)
            );
            fadeAnimator.addListener(fadeListener);
            fadeAnimator.setDuration(valuesLayout.getResources().getInteger(android.R.integer.config_shortAnimTime));
            fadeAnimator.start();
        }

        @Override
        public void onPointDeselected(int index, int stream) {
            index = chart.findIndex(index, stream);
            if (index >= 0) {
                valuesLayout.setLegendValue(index, "--", chart.getColor(index));
            }
        }

        @Override
        public void onValueSelected(Entry entry, Highlight h) {
            int index = chart.findHighlightIndex(h);
            if (index >= 0) {
                float value = entry.getY();
                valuesLayout.setLegendValue(index, chart.formatValue(index, value), chart.getColorAt(index, value));
            }
        }

        @Override
        public void onHighlightsCleared() {
            // requests the next page of the current period
            if (graph != null && !graph.isOnLoading() && !graph.isLastPageReached()) {
                graph.setPeriodPage(graph.getPeriodPage() + 1);
                graph.setOnLoading(true);
                emptyText.setText(DashboardStrings.loading);
                if (emptyText.getVisibility() != View.VISIBLE) {
                    emptyText.setVisibility(View.VISIBLE);
                }

                if (controller != null) {
                    // GROUP requests carry no page number, PAGE requests need a pageType, and
                    // every other type sends a tile request with the new page.
                    switch (dashboardType) {
                        case GROUP:
                            controller.onServerAction(new GetGroupGraphDataAction(graph.getId(), graph.getTargetId(), graph.getPeriod()));
                            break;
                        case PAGE:
                            if (pageType != null) {
                                controller.onServerAction(GetGraphDataAction.createGetPageSuperGraphDataAction(graph,
                                        dashboardId,
                                        graph.getPeriod(),
                                        graph.getPeriodPage(),
                                        pageType, pageId
                                ));
                            }
                            break;
                        default:
                            controller.onServerAction(GetGraphDataAction.createGetTileSuperGraphDataAction(graph,
                                    dashboardId,
                                    graph.getPeriod(),
                                    graph.getPeriodPage()));
                            break;
                    }
                }
            }
        }

        /**
         * Drops the graph so that no more pages are requested, and cancels the fade without its
         * end listener; the view references stay, since they are final.
         */
        public void clearReferences() {
            this.graph = null;

            if (fadeAnimator != null) {
                fadeAnimator.removeListener(fadeListener);
                fadeAnimator.cancel();
            }
        }

        void setActionHandler(WidgetEventHandler handler) {
            this.controller = handler;
        }

        void setGraph(SuperGraph graph, long dashboardId, DashBoardType dashboardType) {
            this.graph = graph;
            this.dashboardType = dashboardType;
            this.dashboardId = dashboardId;
        }

        void setPageInfo(PageType pageType, int pageId) {
            this.pageType = pageType;
            this.pageId = pageId;
        }
    }

    /**
     * Keeps the legend row, the value row, the chart and the cached visibility in step when a
     * stream's entry is tapped in either row.
     */
    private static final class LegendClickListener implements AbstractLegendsLayout.OnLegendClickListener {

        private final SuperChart chart;
        private final ValuesLayout valuesLayout;
        private final LegendsLayout legendsLayout;

        private AppCache cache;
        private SuperGraph graph;

        private DashBoardType dashboardType;
        private int maxStreams = -1;

        LegendClickListener(SuperChart chart, ValuesLayout valuesLayout, LegendsLayout legendsLayout) {
            this.dashboardType = DashBoardType.TILE;

            this.chart = chart;
            this.valuesLayout = valuesLayout;
            this.legendsLayout = legendsLayout;
        }

        @Override
        public void onLegendClick(AbstractLegendsLayout view, int index, boolean visible) {
            // Only the row that was not tapped is updated here, and the chart is updated in both
            // cases.
            if (view == valuesLayout) {
                legendsLayout.setItemVisible(index, visible);
            } else if (view == legendsLayout) {
                valuesLayout.setItemVisible(index, visible);
            }
            chart.setStreamVisible(index, visible);

            // Writes the visibility into the model stream at that index, then rebinds with the
            // same limited list, keeping the chart's current y-label count and y-axis flag.
            if (graph != null) {
                ArrayList<GraphDataStream> dataStreams = graph.getDataStreams();
                dataStreams.get(index).setVisible(visible);

                ArrayList<GraphDataStream> newDataStreams;
                if (maxStreams > 0 && dataStreams.size() > maxStreams) {
                    newDataStreams = new ArrayList<>(dataStreams.subList(0, maxStreams));
                } else {
                    newDataStreams = dataStreams;
                }

                chart.bind(graph, newDataStreams,
                        chart.getyAxisLabelsCount(),
                        chart.isYAxisOverridden()
                );
            }

            // The choice is stored in the cache entry keyed by dashboard type, target id and graph
            // id.
            if (cache != null && graph != null) {
                cache.getWelteRaCache().getGraphCache(dashboardType, graph.getTargetId(), graph.getId())
                        .setGraphStreamVisibility(index, visible);
            }
        }

        void setDashboardType(DashBoardType dashboardType) {
            this.dashboardType = dashboardType;
        }

        void setCache(AppCache cache) {
            this.cache = cache;
        }

        void setMaxStreams(int maxStreams) {
            this.maxStreams = maxStreams;
        }

        void setGraph(SuperGraph graph) {
            this.graph = graph;
        }
    }

    /**
     * Sends data requests when the user pulls to refresh or picks another period, and updates the
     * status text and chart to match.
     */
    private static final class GraphDataLoader implements GraphPeriodPickerView.OnGraphPeriodSelectedListener, SuperChart.RefreshListener {

        private final SuperChart chart;
        private final LegendsLayout legendsLayout;
        private final ValuesLayout valuesLayout;
        private final TextView emptyText;

        private AppCache cache;
        private WidgetEventHandler actionHandler;
        private SuperGraph graph;

        private DashBoardType dashboardType;
        private PageType pageType;

        private int pageId;

        private boolean smoothUpdates;
        private long dashboardId;
        private int maxStreams = -1;

        /**
         * Defaults to 5 until bindWidget sets the count.
         */
        private int yLabelsCount;

        GraphDataLoader(SuperChart chart, TextView emptyText,
                        LegendsLayout legendsLayout, ValuesLayout valuesLayout) {
            this.dashboardType = DashBoardType.TILE;
            this.smoothUpdates = false;

            this.legendsLayout = legendsLayout;
            this.valuesLayout = valuesLayout;

            this.chart = chart;
            this.emptyText = emptyText;

            this.yLabelsCount = 5;
        }

        @Override
        public void onRefresh(SuperChart chart) {
            if (actionHandler != null && graph != null && graph.getPeriod() != GraphPeriod.LIVE) {
                switch (dashboardType) {
                    case GROUP: {
                        actionHandler.onServerAction(new GetGroupGraphDataAction(graph.getId(), graph.getTargetId(), graph.getPeriod()));
                        break;
                    }
                    case PAGE: {
                        if (pageType != null) {
                            actionHandler.onServerAction(GetGraphDataAction.createGetPageSuperGraphDataAction(
                                    graph, dashboardId, graph.getPeriod(), 0, pageType, pageId));
                        }
                        break;
                    }
                    default: {
                        actionHandler.onServerAction(GetGraphDataAction.createGetTileSuperGraphDataAction(
                                graph, dashboardId, graph.getPeriod(), 0));
                        break;
                    }
                }
            }
        }

        @Override
        public void onPeriodSelected(GraphPeriodPickerView pickerView, GraphPeriod period) {
            if (graph == null) {
                return;
            }
            if (graph.getPeriod() == period) {
                return;
            }

            graph.setPeriod(period);

            if (cache != null && graph.getTargetId() != -1) {
                cache.getWelteRaCache().getGraphCache(dashboardType, graph.getTargetId(), graph.getId())
                        .setGraphPeriod(period);
            }

            ArrayList<GraphDataStream> dataStreams = graph.getDataStreams();
            if (maxStreams > 0 && dataStreams.size() > maxStreams) {
                dataStreams = new ArrayList<>(dataStreams.subList(0, maxStreams));
            }

            // For each listed stream whose isLiveSupported is false and whose value-row
            // isLiveEnabled is false at that index, both rows get setItemLive(true) and the chart
            // visibility is reset from the model. yIndex is the position in the limited list.
            int yIndex = 0;
            for (GraphDataStream stream : dataStreams) {
                if (!stream.isLiveSupported() && !valuesLayout.isLiveEnabled(yIndex)) {
                    valuesLayout.setItemLive(yIndex, true);
                    legendsLayout.setItemLive(yIndex, true);
                    chart.setStreamVisible(yIndex, stream.isVisible());
                }
                yIndex++;
            }

            // An inactive graph keeps the new period but is neither rebound nor reloaded.
            if (!graph.isActive()) {
                return;
            }

            // Any refresh still running is cancelled before the chart is rebound or reloaded.
            chart.cancelRefresh();
            if (period == GraphPeriod.LIVE) {
                // Live data that is already loaded is rebound at once, using the stored label
                // count, and the status text is hidden. Otherwise the text shows loading and page
                // 0 is requested.
                if (graph.isLiveLoaded()) {
                    chart.bind(graph, dataStreams, yLabelsCount, smoothUpdates);
                    if (emptyText.getVisibility() != View.INVISIBLE) {
                        emptyText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    this.emptyText.setText(DashboardStrings.loading);
                    if (emptyText.getVisibility() != View.VISIBLE) {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    graph.setOnLoading(true);
                    if (actionHandler != null) {
                        switch (dashboardType) {
                            case GROUP:
                                actionHandler.onServerAction(new GetGroupGraphDataAction(graph.getId(), graph.getTargetId(), period));
                                break;
                            case PAGE: {
                                if (pageType != null) {
                                    actionHandler.onServerAction(GetGraphDataAction.createGetPageSuperGraphDataAction(
                                            graph, dashboardId, period, 0, pageType, pageId));
                                }
                                break;
                            }
                            default:
                                actionHandler.onServerAction(GetGraphDataAction.createGetTileSuperGraphDataAction(graph, dashboardId, period, 0));
                                break;
                        }
                    }
                }
            } else {
                // Every period other than LIVE is always requested fresh from page 0, with the
                // status text showing loading.
                this.emptyText.setText(DashboardStrings.loading);
                if (emptyText.getVisibility() != View.VISIBLE) {
                    emptyText.setVisibility(View.VISIBLE);
                }
                graph.setOnLoading(true);
                if (actionHandler != null) {
                    switch (dashboardType) {
                        case GROUP:
                            actionHandler.onServerAction(new GetGroupGraphDataAction(graph.getId(), graph.getTargetId(), period));
                            break;
                        case PAGE: {
                            if (pageType != null) {
                                actionHandler.onServerAction(GetGraphDataAction.createGetPageSuperGraphDataAction(
                                        graph, dashboardId, period, 0, pageType, pageId));
                            }
                            break;
                        }
                        default:
                            actionHandler.onServerAction(GetGraphDataAction.createGetTileSuperGraphDataAction(graph, dashboardId, period, 0));
                            break;
                    }
                }
            }
        }

        /**
         * Drops the graph, cache and handler so later callbacks return early or send nothing; the
         * view references stay.
         */
        public void clearReferences() {
            this.graph = null;
            this.cache = null;
            this.actionHandler = null;
        }

        public void setActionHandler(WidgetEventHandler actionHandler) {
            this.actionHandler = actionHandler;
        }

        public void setCache(AppCache cache) {
            this.cache = cache;
        }

        void setSmoothUpdates(boolean smoothUpdates) {
            this.smoothUpdates = smoothUpdates;
        }

        void setMaxStreams(int maxStreams) {
            this.maxStreams = maxStreams;
        }

        void setPageInfo(PageType pageType, int pageId) {
            this.pageType = pageType;
            this.pageId = pageId;
        }

        void setGraph(SuperGraph graph, long dashboardId, DashBoardType dashboardType) {
            this.graph = graph;
            this.dashboardType = dashboardType;
            this.dashboardId = dashboardId;
        }

        public void setYLabelsCount(int yLabelsCount) {
            this.yLabelsCount = yLabelsCount;
        }
    }

    /**
     * Sends the full-screen action with the graph's id; an id of -1 means there is no graph, and
     * the click is then ignored.
     */
    private static final class FullScreenClickListener implements View.OnClickListener {

        private WidgetEventHandler controller;
        private int graphId;

        FullScreenClickListener() {
            this.graphId = -1;
        }

        public void setActionHandler(WidgetEventHandler handler) {
            this.controller = handler;
        }

        public void setGraph(SuperGraph widget) {
            // A null widget resets the id to -1, which turns clicks off.
            this.graphId = (widget == null) ? -1 : widget.getId();
        }

        @Override
        public void onClick(View v) {
            if (graphId != -1 && controller != null) {
                controller.onValueEvent(graphId,
                        new WidgetAction(DashboardIds.action_full_screen));
            }
        }
    }
}
