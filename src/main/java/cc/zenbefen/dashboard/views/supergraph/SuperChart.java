/*
 * Renders graph streams as line, step-line, binary or bar data sets on an MPAndroidChart
 * CombinedChart, either as a scrolling live window or as a paged history period. bind is the entry
 * point: it calls setPeriod, which resets the chart when the period or page changes, then toggles
 * axis labels, then hands the streams to applyLiveData or applyStaticData. Those methods use the
 * shared GradientRangeProvider to map values into one plotting range and build sets through
 * createDataSet, which records each set in dataSetMap by stream index. A long press turns touch
 * moves into highlightAt calls until the finger lifts. One Handler runs a 60 s refresh timer that
 * interaction restarts, plus a 3 s delayed scroll back to the newest live values.
 */
package cc.zenbefen.dashboard.views.supergraph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GestureDetectorCompat;

import app.theme.ThemeColors;
import app.util.DeviceUtils;

import cc.zenbefen.dashboard.DashboardStrings;
import cc.zenbefen.dashboard.DashboardStyle;
import cc.zenbefen.dashboard.AttrIdTable;
import cc.zenbefen.dashboard.ThemeAttrs;

import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphDataStream;
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphType;
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph;
import com.zenbefen.android.model.core.widget.displays.supergraph.Value;
import com.zenbefen.android.model.core.widget.displays.supergraph.YAxisScale;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Grand SuperChart view to show different visualizations of stream data
 */
public class SuperChart extends CombinedChart {

    /**
     * Passed unchanged to setSecondaryColors on every line data set in styleDataSet.
     */
    private static final int[] DASH_PATTERN = new int[]{50, 25, 0};

    /**
     * Receives every touch event first in onTouchEvent; its listener drives long-press
     * highlighting and the fling and scroll handling.
     */
    private GestureDetectorCompat gestureDetector;
    /**
     * Set only when the listener given to setOnChartValueSelectedListener also implements
     * HighlightListener; a later listener that does not implement it leaves this field unchanged.
     */
    private HighlightListener highlightListener;
    private RefreshListener refreshListener;

    /**
     * Created once in initChart and holds lineData and barData for the life of the view; data sets
     * are added to and removed from the two children, never the containers themselves.
     */
    private CombinedData combinedData;
    private LineData lineData;
    private BarData barData;

    /**
     * Kept as fields so applyAttributes, setPeriod and the data methods can pass style, period,
     * start time and entry counts to the renderers after construction.
     */
    private SuperChartRenderer renderer;
    private StreamYAxisRenderer rightRenderer;
    private StreamYAxisRenderer leftRenderer;

    /**
     * Configured with the period and base time in setPeriod and bind, and read back through
     * getBaseTime to detect a changed live start.
     */
    private TimeAxisValueFormatter xValueFormatter;

    /**
     * Shared with SuperChartRenderer; it converts stream values to the common plot range, holds
     * per-stream visibility and axis dependency, and maps a chart data index and set index back to
     * a stream index.
     */
    private GradientRangeProvider streamHelper;

    /**
     * Reused two-element buffer for value-to-pixel conversion in highlightAt, so move events do
     * not allocate.
     */
    private final float[] pointBuffer = new float[2];

    /**
     * Scratch list of the highlights built for the current touch position; cleared at the start of
     * each pass.
     */
    private final LinkedList<Highlight> tempHighlights = new LinkedList<>();
    /**
     * Keyed by the stream's position in the bound list, not by the set's position inside lineData
     * or barData; a live stream without live support gets no entry.
     */
    private final SparseArray<DataSet<? extends Entry>> dataSetMap = new SparseArray<>();
    /**
     * The three maps hold scale settings multiplied by 100 and truncated to int, e.g. a y-axis
     * minimum of 1.234 is stored as 123, so differences below 0.01 count as unchanged in
     * isScaleChanged.
     */
    private final SparseIntArray scaleMinRangeMap = new SparseIntArray();
    private final SparseIntArray scaleMaxRangeMap = new SparseIntArray();
    private final SparseIntArray deltaSquareMap = new SparseIntArray();
    /**
     * Y-axis scale type last cached for each stream index, compared by reference in
     * isScaleChanged.
     */
    private final SparseArray<YAxisScale> scaleTypeMap = new SparseArray<>();

    /**
     * Created in initChart without a looper argument, so it posts to the looper of the
     * constructing thread; runs both refreshRunnable and scrollRunnable.
     */
    private Handler handler;

    /**
     * Null until the first setPeriod; comparing the incoming period against it decides between a
     * page-only reset and a full reconfiguration.
     */
    private GraphPeriod period;
    private int periodPage;

    /**
     * Largest x among the live values seen by the last applyLiveData; used to place the live
     * window and by scrollToLatest.
     */
    private float maxValue;

    /**
     * Width of the live window in x units; default 30.
     */
    private int visibleRangeLive;

    /**
     * X units per label in the live window, recomputed when the range or default label count
     * changes.
     */
    private int labelStep;

    /**
     * Whether axis labels are drawn
     */
    private boolean hasYLabels;
    /**
     * Records whether X labels were requested; updateViewPortOffsets reads it to size the bottom
     * offset, and it is kept even while labels are hidden for an empty chart.
     */
    private boolean hasXLabels;

    /**
     * Default x label count (5) is the base for both live and history label counts;
     * yAxisLabelsCount is stored on each bind.
     */
    private int defaultXLabelsCount;
    private int yAxisLabelsCount;

    /**
     * Stored from bind; also forces both axis label sets on.
     */
    private boolean overrideYAxis;

    /**
     * True from a long press until up, cancel or outside; while true, dragging is off and
     * onTouchEvent consumes the events.
     */
    private boolean highlightActive;
    /**
     * Pixel distance within which highlightAt snaps the drawn marker to an entry; 1 in live mode,
     * about one period slot wide otherwise.
     */
    private float highlightDistance;
    /**
     * Last x value handled by highlightAt, so repeated moves over the same value are skipped;
     * reset to the sentinel when a highlight ends.
     */
    private float lastSelectedX;
    /**
     * Array handed to highlightValues; reused when the highlight count stays the same.
     */
    private Highlight[] highlights;
    /**
     * Largest x distance between the touched value and an entry for that entry to count as
     * selected rather than deselected.
     */
    private int highlightStep;
    /**
     * Last touch x from down or move events; the long-press handler highlights there.
     */
    private float lastX;
    /**
     * Optional view whose height becomes the renderer's top offset when a highlight starts.
     */
    private View highlightBarView;

    /**
     * X value from the history bind; scroll and fling gestures are only taken over while the
     * lowest visible x is at or before it.
     */
    private long previousPageEnd;

    /**
     * Both constructors set the same defaults; initChart must run before applyAttributes, which
     * uses the renderers initChart creates, and setData then hands the chart the empty combined
     * data.
     */
    public SuperChart(Context context) {
        super(context);

        this.period = null;
        this.periodPage = 0;
        this.maxValue = 0f;
        this.visibleRangeLive = 30;
        this.defaultXLabelsCount = 5;
        this.labelStep = 5;
        this.hasYLabels = false;
        this.hasXLabels = false;

        this.highlightActive = false;
        // A float far below any real x value, so the first highlightAt call after a reset never
        // matches it.
        this.lastSelectedX = -Integer.MAX_VALUE - 22f;
        this.highlights = new Highlight[0];
        this.highlightDistance = 1;
        this.highlightStep = 1;

        this.highlightBarView = null;
        this.previousPageEnd = 0;

        initChart(context);
        applyAttributes(context, null);

        setData(combinedData);
    }

    /**
     * Same initialisation as the one-argument constructor, with XML attributes passed to
     * applyAttributes.
     */
    public SuperChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.period = null;
        this.periodPage = 0;
        this.maxValue = 0f;
        this.visibleRangeLive = 30;
        this.defaultXLabelsCount = 5;
        this.labelStep = 5;
        this.hasYLabels = false;
        this.hasXLabels = false;

        this.highlightActive = false;
        this.lastSelectedX = -Integer.MAX_VALUE - 22f;
        this.highlights = new Highlight[0];
        this.highlightDistance = 1;
        this.highlightStep = 1;

        this.highlightBarView = null;
        this.previousPageEnd = 0;

        initChart(context);
        applyAttributes(context, attrs);

        setData(combinedData);
    }

    @SuppressLint("CustomViewStyleable")
    private void applyAttributes(Context context, AttributeSet attrs) {
        // Values come from the given attribute set, falling back to the theme's default style
        // attribute and then to the SUPER_GRAPH_STYLE resource.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIdTable.superChartAttrs, ThemeAttrs.DEFAULT_STYLE_ATTR, DashboardStyle.SUPER_GRAPH_STYLE);
        int xAxisTextAppearanceId = a.getResourceId(AttrIdTable.superChartAxisTextAppearance, 0);
        int xAxisTextColor = a.getColor(AttrIdTable.superChartAxisTextColor, Color.DKGRAY);
        int xAxisBackgroundColor = a.getColor(AttrIdTable.superChartXAxisBackgroundColor, Color.WHITE);

        int tooltipTextAppearance = a.getDimensionPixelSize(AttrIdTable.superChartTooltipTextAppearance, 0);
        int tooltipBackgroundColor = a.getColor(AttrIdTable.superChartTooltipBackgroundColor, Color.BLACK);
        int tooltipTextColorId = a.getResourceId(AttrIdTable.superChartTooltipTextColorId, 0);
        // Recycled once the primitive values are read; only those copies are used afterwards.
        a.recycle();

        renderer.applyStyle(context, xAxisBackgroundColor, tooltipTextAppearance, tooltipTextColorId, tooltipBackgroundColor);

        // The shadow colour is resolved from the theme and applied to both y-axis renderers.
        int shadowColor = ThemeColors.resolveViewColor(this, ThemeAttrs.SHADOW_COLOR_ATTR);

        leftRenderer.setShadowColor(shadowColor);
        rightRenderer.setShadowColor(shadowColor);

        // Size, colour and typeface are applied only when a text appearance is given; otherwise
        // xAxisTextColor is not used and the axes keep the white text set in initChart.
        if (xAxisTextAppearanceId != 0) {
            TypedArray xa = context.obtainStyledAttributes(xAxisTextAppearanceId, AttrIdTable.textAppearanceAttrs);
            int textSize = xa.getDimensionPixelSize(AttrIdTable.textAppearanceTextSize, -1);
            // If no font family is given, the fallback font family attribute is tried; -1 means
            // neither is set.
            int xAxistTypefaceId = xa.getResourceId(AttrIdTable.textAppearanceFontFamily, -1);
            if (xAxistTypefaceId == -1) {
                xAxistTypefaceId = xa.getResourceId(AttrIdTable.textAppearanceFallbackFontFamily, -1);
            }
            xa.recycle();

            // MPAndroidChart axis text sizes are given in dp, so the pixel size is divided by
            // density, e.g. 36 px at density 3 gives 12; a missing size defaults to 12.
            if (textSize == -1) {
                textSize = 12;
            } else {
                textSize = (int) (textSize / context.getResources().getDisplayMetrics().density);
            }

            AxisBase axisLeft = getAxisLeft();
            AxisBase axisRight = getAxisRight();
            AxisBase xAxis = getXAxis();

            axisLeft.setTextSize(textSize);
            axisRight.setTextSize(textSize);
            xAxis.setTextSize(textSize);
            xAxis.setYOffset(xAxis.getTextSize() / 3);

            axisLeft.setTextColor(xAxisTextColor);
            axisRight.setTextColor(xAxisTextColor);
            xAxis.setTextColor(xAxisTextColor);

            // The typeface is loaded only when a font resource was found, and the same typeface is
            // used for all three axes.
            if (xAxistTypefaceId != -1) {
                Typeface typeface = ResourcesCompat.getFont(context, xAxistTypefaceId);
                axisLeft.setTypeface(typeface);
                axisRight.setTypeface(typeface);
                xAxis.setTypeface(typeface);
            }
        }
    }

    /**
     * Builds the axes, renderers and data containers once; later code assumes all of these fields
     * are non-null.
     */
    private void initChart(Context context) {
        this.handler = new Handler();
        // The detector's handler is tied to the main looper, independent of the looper used by the
        // handler field.
        this.gestureDetector = new GestureDetectorCompat(context,
                simpleGestureListener, new Handler(Looper.getMainLooper()));

        setHardwareAccelerationEnabled(true);

        getLegend().setEnabled(false);
        getDescription().setEnabled(false);

        setNoDataText(null);

        // Both y axes are set up identically: labels inside the chart, no axis, zero or grid
        // lines, and labels off until bind enables them.
        YAxis pRightYAxis = getAxisRight();
        pRightYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        pRightYAxis.setDrawZeroLine(false);
        pRightYAxis.setDrawAxisLine(false);
        pRightYAxis.setDrawGridLines(false);
        pRightYAxis.setDrawLabels(false);
        pRightYAxis.setTextColor(Color.WHITE);
        pRightYAxis.setDrawTopYLabelEntry(true);
        pRightYAxis.setXOffset(4f);

        YAxis pLeftYAxis = getAxisLeft();
        pLeftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        pLeftYAxis.setDrawZeroLine(false);
        pLeftYAxis.setDrawAxisLine(false);
        pLeftYAxis.setDrawGridLines(false);
        pLeftYAxis.setDrawLabels(false);
        pLeftYAxis.setTextColor(Color.WHITE);
        pLeftYAxis.setDrawTopYLabelEntry(true);
        pLeftYAxis.setXOffset(4f);

        // The X axis starts with labels off; bind turns them on when requested and the chart has
        // data.
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.WHITE);
        xValueFormatter = new TimeAxisValueFormatter();
        xAxis.setValueFormatter(xValueFormatter);
        xAxis.setAvoidFirstLastClipping(true);

        // The custom X axis renderer maps values with the left axis transformer, the same one
        // highlightAt uses.
        setXAxisRenderer(new XAxisLabelRenderer(getViewPortHandler(), xAxis, getTransformer(YAxis.AxisDependency.LEFT)));

        // Only horizontal zoom is allowed; the y axes are fixed to 0 through streamHelper.getRange
        // by the data methods.
        setPinchZoom(true);
        setDoubleTapToZoomEnabled(false);
        setScaleXEnabled(true);
        setScaleYEnabled(false);
        setDragOffsetX(0);
        setDragOffsetY(0);
        setMinOffset(DeviceUtils.dpToPixelsInt(1, context));

        setClipValuesToContent(false);
        setDragDecelerationEnabled(true);

        // Both child containers are registered with the combined data here, so getDataIndex
        // returns a fixed index for each.
        combinedData = new CombinedData();

        lineData = new LineData();
        combinedData.setData(lineData);

        barData = new BarData();
        combinedData.setData(barData);

        streamHelper = new GradientRangeProvider(
                context.getString(DashboardStrings.LEFT_STREAM_LABEL),
                context.getString(DashboardStrings.RIGHT_STREAM_LABEL)
        );

        // The renderer shares streamHelper with this view, so visibility and index mappings set
        // here are seen while drawing.
        renderer = new SuperChartRenderer(this, streamHelper);
        setRenderer(renderer);

        leftRenderer = new StreamYAxisRenderer(this, pLeftYAxis);
        setRendererLeftYAxis(leftRenderer);

        rightRenderer = new StreamYAxisRenderer(this, pRightYAxis);
        setRendererRightYAxis(rightRenderer);

        // This gesture listener only postpones the live auto-scroll; touch highlighting goes
        // through gestureDetector.
        setOnChartGestureListener(gestureListener);
    }

    /**
     * @return the override flag given to the last {@link #bind} call
     */
    public boolean isYAxisOverridden() {
        return overrideYAxis;
    }

    //--------------------------------- Touch ------------------------------------------------

    /**
     * Gets is touch input enabled
     *
     * @return enabled
     */
    public boolean isTouchInputEnabled() {
        return mTouchEnabled;
    }

    /**
     * Enables/disables all touch listeners and touch events that can consequentially cause some changes on a scene
     *
     * @param enabled should be enabled
     */
    @Override
    public void setTouchEnabled(boolean enabled) {
        // Cancels only when the flag actually changes, so turning touch off mid-highlight ends it,
        // re-enables dragging and notifies onNothingSelected.
        if (mTouchEnabled != enabled) {
            cancelHighlight();
        }
        super.setTouchEnabled(enabled);
    }

    //--------------------------------- Charts ------------------------------------------------

    /**
     * Set period and page of view
     *
     * @param period graph period
     * @param periodPage graph page
     * @param startTime graph start time
     */
    public void setPeriod(GraphPeriod period, int periodPage, long startTime) {
        // Same period: only a page change resets data and reconfigures formatter and renderer;
        // label counts, visible range and highlight settings stay as the last full change left
        // them.
        if (this.period == period) {
            if (this.periodPage != periodPage) {
                // The pending live scroll is removed before the reset so a delayed scroll cannot
                // move the cleared chart.
                handler.removeCallbacks(scrollRunnable);
                resetChart();

                Context context = getContext();
                xValueFormatter.configure(context, period, startTime);
                renderer.applyPeriod(context, period, startTime);
            }

            this.periodPage = periodPage;
            return;
        }

        this.period = period;
        this.periodPage = periodPage;

        handler.removeCallbacks(scrollRunnable);
        resetChart(); //also clear data

        Context context = getContext();
        xValueFormatter.configure(context, period, startTime);
        renderer.applyPeriod(context, period, startTime);
        updateViewPortOffsets();

        // Built-in tap and drag highlighting is disabled in both branches; highlights come only
        // from highlightAt.
        if (period == GraphPeriod.LIVE) {
            // Live label count is min(default, range / 5), e.g. range 30 and default 5 give min(5,
            // 6) = 5, range 10 gives 2.
            getXAxis().setLabelCount(Math.min(defaultXLabelsCount, visibleRangeLive / 5), false);

            setHighlightPerTapEnabled(false);
            setHighlightPerDragEnabled(false);
            setHighlightFullBarEnabled(false);

            // Fixing minimum and maximum visible range to the same value locks the window width in
            // x units.
            setVisibleXRange(visibleRangeLive, visibleRangeLive);
            highlightDistance = 1; //disable grabbing highlights
        } else {
            getXAxis().setLabelCount(SuperGraphHelper.adjustLabelCount(period, defaultXLabelsCount), true);

            setHighlightPerTapEnabled(false);
            setHighlightPerDragEnabled(false);
            setHighlightFullBarEnabled(false);

            setVisibleXRange(period.count, period.count);
            // One period slot in pixels, at least 1, e.g. a 720 px width with a count of 24 gives
            // 30; a width of 0 before layout gives 1 and onLayout recomputes it.
            highlightDistance = Math.max(1f * getMeasuredWidth() / period.count, 1f);
        }

        // THREE_MONTHS, MONTH and DAY select entries up to 3 x units away; every other period
        // allows 1.
        switch (period) {
            case THREE_MONTHS:
            case MONTH:
            case DAY:
                highlightStep = 3;
                break;
            default:
                highlightStep = 1;
        }
    }

    /**
     * Set stream visibility
     *
     * @param index stream index
     * @param isVisible is stream visible
     */
    public void setStreamVisible(int index, boolean isVisible) {
        // An unknown index changes nothing but still invalidates; a found index also records
        // visibility in streamHelper, which createDataSet reads when it later rebuilds the set.
        DataSet<? extends Entry> dataSet = dataSetMap.get(index);
        if (dataSet != null) {
            dataSet.setVisible(isVisible);
            streamHelper.setVisible(index, isVisible);
        }
        invalidate();
    }

    /**
     * Adds streams, resets if they are changed
     *
     * @param period     graph period
     * @param streams    lines connected to this widget
     * @param yAxisLabelsCount amount of labels asked on components axis
     */
    public void bind(SuperGraph period, List<GraphDataStream> streams, int yAxisLabelsCount, boolean overrideYAxis) {
        // The parameter named period is the whole SuperGraph; setPeriod runs first because it may
        // reset the chart and clear all data sets before new ones are applied.
        GraphPeriod graphPeriod = period.getPeriod();
        boolean isLive = graphPeriod == GraphPeriod.LIVE;

        // Live graphs use the live start timestamp, all others the history start timestamp.
        setPeriod(graphPeriod, period.getPeriodPage(), isLive ? period.getLiveStartTs() : period.getHistoryStartTs());

        this.yAxisLabelsCount = yAxisLabelsCount;
        this.overrideYAxis = overrideYAxis;

        // Any running highlight is ended on each live bind.
        if (isLive) {
            if (highlightActive) {
                cancelHighlight();
            }
        }

        // X labels need the override, or X values enabled and either data present or a non-live
        // period; Y labels need the override, or Y values enabled and data present in either mode.
        boolean drawXAxisValues = overrideYAxis
                || (period.isXAxisValues() && (!period.isEmpty(isLive) || graphPeriod != GraphPeriod.LIVE));
        boolean drawYAxisValues = overrideYAxis
                || (period.isYAxisValues() && !period.isEmpty(isLive));

        AxisBase leftAxis = getAxisLeft();
        AxisBase rightAxis = getAxisRight();
        AxisBase xAxis = getXAxis();

        // Axes and offsets are touched only when a flag changes, avoiding an offset recalculation
        // and redraw on each bind.
        if (hasXLabels != drawXAxisValues || hasYLabels != drawYAxisValues) {
            hasYLabels = drawYAxisValues;
            hasXLabels = drawXAxisValues;

            leftAxis.setDrawLabels(drawYAxisValues);
            // Uses hasYLabels, which equals drawYAxisValues after the assignment above.
            rightAxis.setDrawLabels(hasYLabels);
            xAxis.setDrawLabels(hasXLabels);

            updateViewPortOffsets();

            invalidate();
        }

        if (isLive) {
            // Live binds cancel the pending refresh; history binds restart the 60 s timer instead.
            cancelRefresh();

            // overrideYAxis goes into the parameter named liveValues, which is forwarded to
            // streamHelper.updateAxes.
            applyLiveData(streams, overrideYAxis, period.isOverrideYAxis(), yAxisLabelsCount);

            long start = period.getLiveStartTs();
            // Formatter and renderer are reconfigured only when the live start timestamp differs
            // from the formatter's current base time.
            if (start != xValueFormatter.getBaseTime()) {
                Context context = getContext();
                xValueFormatter.configure(context, this.period, start);
                renderer.applyPeriod(context, this.period, start);
            }
        } else {
            restartRefreshTimer();

            // Stored before the data is applied; the gesture handlers compare the visible range
            // against it.
            previousPageEnd = period.getPreviousPageEnd();

            applyStaticData(streams, period.getPeriodStart(), overrideYAxis, period.getHistoryEnd(),
                    period.isOverrideYAxis(), yAxisLabelsCount);

            // In history mode the base time and renderer start time are set on every bind, after
            // the data is applied.
            xValueFormatter.setBaseTime(period.getHistoryStartTs());
            renderer.setStartTime(period.getHistoryStartTs());
        }

        // The y label count is forced on both axes each bind, so the labels fall on evenly spaced
        // values.
        leftAxis.setLabelCount(yAxisLabelsCount, true);
        rightAxis.setLabelCount(yAxisLabelsCount, true);

        //Add/remove x axis labels when needed
        if (isEmpty() && hasXLabels) {
            xAxis.setDrawLabels(false);
            invalidate();
        } else if (hasXLabels && !xAxis.isDrawLabelsEnabled()) {
            xAxis.setDrawLabels(true);
            invalidate();
        }
    }

    /**
     * Gets the on chart value selected listener
     *
     * @return listener
     */
    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return mSelectionListener;
    }

    /**
     * @return stream helper
     */
    public GradientRangeProvider getStreamHelper() {
        return streamHelper;
    }

    /**
     * Resets chart so that the user has no changes stored
     */
    public void resetChart() {
        // Clears highlight, data sets and streamHelper axes, notifies the child containers, the
        // combined data and the chart so cached bounds are recomputed, then resets the x axis to
        // start at 0 with one label and an automatic maximum, and both y minima to 0.
        cancelHighlight();
        clearDataSets();

        streamHelper.clearAxes();

        lineData.notifyDataChanged();
        barData.notifyDataChanged();
        combinedData.notifyDataChanged();
        notifyDataSetChanged();
        invalidate();

        final AxisBase axis = getXAxis();
        axis.setAxisMinimum(0);
        axis.setLabelCount(1, true);
        axis.resetAxisMaximum();

        final AxisBase left = getAxisLeft();
        final AxisBase right = getAxisRight();
        left.setAxisMinimum(0);
        right.setAxisMinimum(0);
    }

    public int getyAxisLabelsCount() {
        return yAxisLabelsCount;
    }

    /**
     * Enables or disables the delayed refresh callback, setOnRefreshListener should be called
     *
     * @param refreshEnabled    should be enabled
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        // Disabling also cancels the pending refresh; enabling starts nothing until the next
        // restartRefreshTimer call from a touch or history bind.
        this.refreshEnabled = refreshEnabled;

        if (!this.refreshEnabled) {
            cancelRefresh();
        }
    }

    /**
     * Sets the callback invoked by the refresh timer
     *
     * @param refreshListener listener
     */
    public void setOnRefreshListener(RefreshListener refreshListener) {
        // Clearing the listener cancels the pending refresh.
        this.refreshListener = refreshListener;

        if (refreshListener == null) {
            cancelRefresh();
        }
    }

    /**
     * Sets a view reference to offset the highlight
     *
     * @param view the bar
     */
    public void setHighlightBarView(View view) {
        // Only read in startHighlight, so a new view takes effect on the next long press.
        this.highlightBarView = view;
    }

    /**
     * Sets a listener for selected events
     *
     * @param mSelectionListener    listener
     */
    @Override
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener mSelectionListener) {
        super.setOnChartValueSelectedListener(mSelectionListener);

        // Kept as a separate field so the highlight callbacks can be called without casting on
        // each event.
        if (mSelectionListener instanceof HighlightListener) {
            highlightListener = (HighlightListener) mSelectionListener;
        }
    }

    //--------------------------------- Live ------------------------------------------------

    /**
     * Set the range for which live values are shown
     *
     * @param range range
     */
    public void setVisibleRangeLive(int range) {
        this.visibleRangeLive = range;

        // Integer division: a range of 30 with 5 labels gives a step of 6. A range smaller than
        // the label count gives a step of 0, which applyLiveData treats as a step of 1.
        labelStep = visibleRangeLive / defaultXLabelsCount;
    }

    /**
     * Sets the default labels count witch is later used to decide adjusted count for given {@link GraphPeriod}
     *
     * @param count label count
     */
    public void setDefaultXLabelsCount(int count) {
        // count must be non-zero: the integer division throws ArithmeticException for 0.
        this.defaultXLabelsCount = count;
        this.labelStep = visibleRangeLive / count;
    }

    //--------------------------------- Drawing ------------------------------------------------

    /**
     * Creates a data set based on the stream
     *
     * @param stream    the stream
     * @param index     stream index
     * @return data set
     */
    public DataSet<? extends Entry> createDataSet(GraphDataStream stream, int index, boolean live) {
        // Each branch converts the values to plot coordinates through SuperGraphHelper and
        // streamHelper, records the set in dataSetMap, styles it, takes visibility from
        // streamHelper, appends it to lineData or barData and registers the container and set
        // position with streamHelper. Both callers clear all sets first, so each stream index adds
        // one set.
        GraphType graphType = stream.getGraphType();
        ArrayList<Value> values = stream.getValues(live);

        switch (graphType) {
            case STEPLINE: {
                // With cubic smoothing the stream's values are converted to spline entries instead
                // of one entry per value.
                List<Entry> entries = stream.isCubicSmoothingEnabled() ?
                        SuperGraphHelper.toSplineEntries(index, values, streamHelper) :
                        SuperGraphHelper.toEntries(index, values, streamHelper);
                GradientLineDataSet dataSet = new GradientLineDataSet(entries, stream.getTitle(), index);

                dataSet.setMode(LineDataSet.Mode.STEPPED);
                dataSet.setFillEnabled(stream.isConnectMissingPointsEnabled());
                dataSet.setBottomValue(streamHelper.getMin(index));
                dataSet.setTopValue(streamHelper.getMax(index));

                dataSetMap.put(index, dataSet);
                styleDataSet(stream, dataSet);
                dataSet.setVisible(streamHelper.isVisible(index));

                lineData.addDataSet(dataSet);
                // mapIndex takes the set's position inside lineData, so it must run after
                // addDataSet.
                streamHelper.mapIndex(combinedData.getDataIndex(lineData), lineData.getIndexOfDataSet(dataSet), index);

                return dataSet;
            }
            case BAR: {
                // Bar sets take min and max from streamHelper instead of a bottom and top value.
                List<BarEntry> entries = SuperGraphHelper.toBarEntries(index, values, streamHelper);
                GradientBarDataSet dataSet = new GradientBarDataSet(entries, stream.getTitle());

                dataSet.setMinValue(streamHelper.getMin(index));
                dataSet.setMaxValue(streamHelper.getMax(index));

                dataSetMap.put(index, dataSet);
                styleDataSet(stream, dataSet);
                dataSet.setVisible(streamHelper.isVisible(index));

                barData.addDataSet(dataSet);
                // Registers the bar container's combined index and the set's position in barData.
                streamHelper.mapIndex(combinedData.getDataIndex(barData), barData.getIndexOfDataSet(dataSet), index);

                return dataSet;
            }
            // Thresholds come from the value type's min and max when it is an int or double type,
            // otherwise from the data stream's min and max; the flip value is passed through with
            // them.
            case BINARY: {
                float minThreshold, maxThreshold;
                float deviceMin = stream.getDataStream().getMin();
                float deviceMax = stream.getDataStream().getMax();
                float binaryFlip = stream.getFlip();

                BaseValueType valueType = stream.getDataStream().getValueType();
                if (valueType instanceof IntValueType) {
                    IntValueType intValueType = (IntValueType) valueType;
                    deviceMin = intValueType.getMin();
                    deviceMax = intValueType.getMax();
                } else if (valueType instanceof DoubleValueType) {
                    DoubleValueType doubleValueType = (DoubleValueType) valueType;
                    deviceMin = (float) doubleValueType.getMin();
                    deviceMax = (float) doubleValueType.getMax();
                }
                minThreshold = deviceMin;
                maxThreshold = deviceMax;

                List<Entry> entries = SuperGraphHelper.toEntriesWithThreshold(index, values, binaryFlip, minThreshold, maxThreshold, streamHelper);
                GradientLineDataSet dataSet = new GradientLineDataSet(entries, stream.getTitle(), index);

                dataSet.setMode(LineDataSet.Mode.STEPPED);
                dataSet.setBottomValue(streamHelper.getMin(index));
                dataSet.setFillEnabled(stream.isConnectMissingPointsEnabled());

                dataSetMap.put(index, dataSet);
                styleDataSet(stream, dataSet);
                dataSet.setVisible(streamHelper.isVisible(index));

                lineData.addDataSet(dataSet);
                streamHelper.mapIndex(combinedData.getDataIndex(lineData), lineData.getIndexOfDataSet(dataSet), index);

                return dataSet;
            }
        }

        // Every graph type not handled above, FILLED_LINE included, becomes a plain line set;
        // styleDataSet then sets its mode.
        List<Entry> entries = stream.isCubicSmoothingEnabled() ?
                SuperGraphHelper.toSplineEntries(index, values, streamHelper) :
                SuperGraphHelper.toEntries(index, values, streamHelper);
        GradientLineDataSet dataSet = new GradientLineDataSet(entries, stream.getTitle(), index);

        dataSet.setFillEnabled(stream.isConnectMissingPointsEnabled());
        dataSet.setBottomValue(streamHelper.getMin(index));
        dataSet.setTopValue(streamHelper.getMax(index));

        dataSetMap.put(index, dataSet);
        styleDataSet(stream, dataSet);
        dataSet.setVisible(streamHelper.isVisible(index));

        lineData.addDataSet(dataSet);
        streamHelper.mapIndex(combinedData.getDataIndex(lineData), lineData.getIndexOfDataSet(dataSet), index);

        return dataSet;
    }

    //Adds/updates streams directly
    private void applyStaticData(List<GraphDataStream> streams, long periodStart, boolean newData,
                                 long historyEnd, boolean configsOverridden, int yAxisLabelsCount) {
        // updateAxes runs first and, when it reports a change, isDataChanged is skipped; if
        // neither reports a change nothing here runs and the view keeps its position.
        if (streamHelper.updateAxes(streams, newData, configsOverridden, false, yAxisLabelsCount)
                || isDataChanged(streams, false)) {
            clearDataSets();
            // Stops any fling still in progress so old momentum does not scroll the rebuilt data;
            // the cast relies on the chart's default touch listener.
            BarLineChartTouchListener listener = (BarLineChartTouchListener) getOnTouchListener();
            listener.stopDeceleration();

            int index = 0;
            for (GraphDataStream stream : streams) {
                // Scale settings are cached before creation so the next isDataChanged compares
                // against this bind.
                cacheStreamScale(stream, index);

                DataSet<? extends Entry> dataSet = createDataSet(stream, index, false);
                // The stream's own visibility replaces the streamHelper visibility set inside
                // createDataSet.
                dataSet.setVisible(stream.isVisible());
                // A stream goes on the left axis only when streamHelper reports a left dependency;
                // all others use the right axis.
                dataSet.setAxisDependency(streamHelper.hasDependency(index, YAxis.AxisDependency.LEFT) ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT);

                index++;
            }

            renderer.setEntryCount(streams.size());

            // Both y axes span 0 to streamHelper.getRange, so every stream is drawn in the same
            // shared range.
            float maxRange = streamHelper.getRange();
            AxisBase leftAxis = getAxisLeft();
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(maxRange);
            AxisBase rightAxis = getAxisRight();
            rightAxis.setAxisMinimum(0f);
            rightAxis.setAxisMaximum(maxRange);

            // A forced label count can only lower the default, e.g. default 5 and a forced count
            // of 3 give 3.
            int xLabels = period.isForcedLabelsCount() ? Math.min(defaultXLabelsCount, period.getLabelsCount()) : defaultXLabelsCount;

            AxisBase xAxis = getXAxis();
            // The x axis ends at historyEnd; its minimum stays at the 0 set by resetChart.
            xAxis.setAxisMaximum(historyEnd);
            xAxis.setLabelCount(xLabels, true);

            lineData.notifyDataChanged();
            barData.notifyDataChanged();
            combinedData.notifyDataChanged();
            notifyDataSetChanged();

            updateViewPortOffsets();

            // The visible range is fixed before moving so the window starts at periodStart with
            // the period's width.
            setVisibleXRange(period.count, period.count);

            moveViewToX(periodStart);
        }
    }

    //Add/update streams
    private void applyLiveData(List<GraphDataStream> streams, boolean liveValues,
                               boolean configsOverridden, int yAxisLabelsCount) {
        float maxValue;

        // Appends only new values when the axes are unchanged, every stream has a set, no stream
        // uses cubic smoothing, and either touch is enabled or isDataChanged finds nothing. A
        // stream without live support gets no set, so with one present the size check fails and
        // every call rebuilds.
        if (!streamHelper.updateAxes(streams, liveValues, configsOverridden, true, yAxisLabelsCount)
                && dataSetMap.size() == streams.size()
                && (mTouchEnabled || !isDataChanged(streams, true))
                && !hasCubicSmoothing(streams)) {
            maxValue = 0f;

            int index = 0;
            for (GraphDataStream stream : streams) {
                if (!stream.isLiveSupported()) {
                    index++;
                    continue;
                }

                cacheStreamScale(stream, index);

                ArrayList<Value> values = stream.getLiveValues();

                // Values already consumed: a line set's fill index or a bar set's entry count,
                // e.g. 40 consumed and 43 live values append indices 40 to 42.
                int start = getLiveEntryCount(index);
                DataSet<? extends Entry> dataSet = dataSetMap.get(index);

                dataSet.setVisible(stream.isVisible());

                int size = values.size();
                if (size > start) {
                    if (dataSet instanceof GradientBarDataSet) {
                        GradientBarDataSet barDataSet = (GradientBarDataSet) dataSet;
                        for (int i = start; i < size; i++) {
                            Value value = values.get(i);
                            barDataSet.addEntry(SuperGraphHelper.toBarEntry(index, value, streamHelper));
                            // maxValue here only tracks the newly appended values; it is merged
                            // with the stored maximum after the loop.
                            maxValue = Math.max(maxValue, value.x);
                        }
                        // With the HEIGHT scale and no overridden configs, the bar minimum follows
                        // streamHelper's current minimum.
                        if (stream.getYAxisScale() == YAxisScale.HEIGHT && !configsOverridden) {
                            barDataSet.setMinValue(streamHelper.getMin(index));
                        }
                        barDataSet.notifyDataSetChanged();
                    } else if (dataSet instanceof GradientLineDataSet) {
                        GradientLineDataSet lineDataSet = (GradientLineDataSet) dataSet;
                        if (stream.isCubicSmoothingEnabled()) {
                            List<Entry> newEntries = SuperGraphHelper.toSplineEntriesRange(
                                    index, values, streamHelper, start, size, 10);
                            for (Entry e : newEntries) {
                                lineDataSet.removeEntry(e);
                            }
                            lineDataSet.notifyDataSetChanged();
                            for (Entry e : newEntries) {
                                lineDataSet.addEntry(e);
                            }
                            for (int i = start; i < size; i++) {
                                Value value = values.get(i);
                                maxValue = Math.max(maxValue, value.x);
                            }
                        } else {
                            // Binary thresholds are chosen the same way as in createDataSet's
                            // BINARY case.
                            boolean isBinary = stream.getGraphType() == GraphType.BINARY;
                            for (int i = start; i < size; i++) {
                                Value value = values.get(i);
                                if (isBinary) {
                                    float binaryFlip = stream.getFlip();

                                    float minThreshold, maxThreshold;
                                    BaseValueType valueType = stream.getDataStream().getValueType();
                                    if (valueType instanceof IntValueType) {
                                        IntValueType intValueType = (IntValueType) valueType;
                                        minThreshold = intValueType.getMin();
                                        maxThreshold = intValueType.getMax();
                                    } else if (valueType instanceof DoubleValueType) {
                                        DoubleValueType doubleValueType = (DoubleValueType) valueType;
                                        minThreshold = (float) doubleValueType.getMin();
                                        maxThreshold = (float) doubleValueType.getMax();
                                    } else {
                                        minThreshold = stream.getDataStream().getMin();
                                        maxThreshold = stream.getDataStream().getMax();
                                    }
                                    lineDataSet.addEntry(SuperGraphHelper.toEntryWithThreshold(
                                            index, value, binaryFlip, minThreshold, maxThreshold, streamHelper));
                                } else {
                                    lineDataSet.addEntry(SuperGraphHelper.toEntry(index, value, streamHelper));
                                }
                                maxValue = Math.max(maxValue, value.x);
                            }
                            // The fill index records how many raw values have been consumed and is
                            // read back by getLiveEntryCount on the next call.
                            lineDataSet.setFillIndex(size);
                            lineDataSet.notifyDataSetChanged();
                        }
                        // Bottom and top values are refreshed after each append, since
                        // streamHelper may have moved the range.
                        lineDataSet.setBottomValue(streamHelper.getMin(index));
                        lineDataSet.setTopValue(streamHelper.getMax(index));
                    }
                }

                index++;
            }

            // Only new values were scanned, so the maximum from earlier calls is kept.
            maxValue = Math.max(maxValue, this.maxValue);
        } else {
            // The rebuild path clears every set and takes maxValue from all live values of the
            // supported streams.
            clearDataSets();

            maxValue = 0f;

            int index = 0;
            for (GraphDataStream stream : streams) {
                if (!stream.isLiveSupported()) {
                    index++;
                    continue;
                }

                cacheStreamScale(stream, index);

                ArrayList<Value> values = stream.getLiveValues();
                for (Value value : values) {
                    maxValue = Math.max(maxValue, value.x);
                }

                DataSet<? extends Entry> dataSet = createDataSet(stream, index, true);

                dataSet.setVisible(stream.isVisible());

                if (dataSet instanceof GradientLineDataSet) {
                    GradientLineDataSet lineDataSet = (GradientLineDataSet) dataSet;
                    // The fill index starts at the number of values converted, so the next
                    // incremental call appends only values after these.
                    lineDataSet.setFillIndex(values.size());
                }

                dataSet.setAxisDependency(streamHelper.hasDependency(index, YAxis.AxisDependency.LEFT) ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT);

                index++;
            }

            // Only the y maxima are set here; the minima stay as resetChart or applyStaticData
            // left them.
            float maxRange = streamHelper.getRange();
            AxisBase leftAxis = getAxisLeft();
            AxisBase rightAxis = getAxisRight();
            leftAxis.setAxisMaximum(maxRange);
            rightAxis.setAxisMaximum(maxRange);

            renderer.setEntryCount(streams.size());
        }

        // Both paths notify the containers and the chart so bounds reflect the appended or rebuilt
        // entries.
        lineData.notifyDataChanged();
        barData.notifyDataChanged();
        combinedData.notifyDataChanged();
        notifyDataSetChanged();

        updateViewPortOffsets();

        this.maxValue = maxValue;

        // The live window keeps a fixed width of visibleRangeLive x units.
        setVisibleXRange(visibleRangeLive, visibleRangeLive);

        int xLabelsCount = defaultXLabelsCount;
        // Past the window width, the view shows the newest range, e.g. maxValue 75 and range 30
        // start it at 45; otherwise it starts at 0 and the label count is min(default, maxValue /
        // step), e.g. 12 / 6 gives 2 and 4 / 6 gives 0.
        if (maxValue > visibleRangeLive) {
            moveViewToX(maxValue - visibleRangeLive);
        } else {
            moveViewToX(0f);
            xLabelsCount = Math.min(defaultXLabelsCount, ((int) maxValue) / Math.max(labelStep, 1));
        }
        AxisBase xAxis = getXAxis();
        xAxis.setLabelCount(xLabelsCount, true);
    }

    /**
     * True if any stream uses cubic smoothing; in that case applyLiveData always rebuilds.
     */
    private boolean hasCubicSmoothing(List<GraphDataStream> streams) {
        for (GraphDataStream stream : streams) {
            if (stream.isCubicSmoothingEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 for an index with no set, so a new stream is read from its first value.
     */
    private int getLiveEntryCount(int index) {
        DataSet<? extends Entry> dataSet = dataSetMap.get(index);
        if (dataSet == null) {
            return 0;
        }
        if (dataSet instanceof GradientLineDataSet) {
            return ((GradientLineDataSet) dataSet).getFillIndex();
        } else {
            return dataSet.getEntryCount();
        }
    }

    /**
     * Clears data set
     */
    private void clearDataSets() {
        // Removes from the front until empty; the cached scale maps are kept and compared on the
        // next bind.
        while (lineData.getDataSetCount() > 0) {
            lineData.removeDataSet(0);
        }
        while (barData.getDataSetCount() > 0) {
            barData.removeDataSet(0);
        }
        dataSetMap.clear();
        renderer.setEntryCount(0);
    }

    /**
     * The first pass checks each stream for a scale change, a missing set, a different entry
     * count, or a first or last y that differs from the converted value. Only if all match does
     * the second pass compare total set count, bar versus line type, the fill flag and the colour.
     */
    private boolean isDataChanged(List<GraphDataStream> newStreams, boolean liveValues) {
        int eIndex = 0;
        boolean result = false;
        for (GraphDataStream stream : newStreams) {
            if (isScaleChanged(stream, eIndex)) {
                return true;
            }
            //compare sizes and the first and last values of the stored data set
            DataSet<? extends Entry> dataSet = dataSetMap.get(eIndex);
            if (dataSet != null) {
                List<? extends Entry> entries = dataSet.getValues();
                ArrayList<Value> values = stream.getValues(liveValues);
                if (entries.size() == values.size()) {
                    if (values.isEmpty()) {
                        eIndex++;
                        continue;
                    }
                    // Stored entry y values are already converted, so the stream values go through
                    // valueToPixel before an exact float comparison; equal-sized empty sets count
                    // as unchanged.
                    if (Float.compare(entries.get(0).getY(), streamHelper.valueToPixel(eIndex, values.get(0).y)) != 0
                            || Float.compare(entries.get(entries.size() - 1).getY(),
                            streamHelper.valueToPixel(eIndex, values.get(values.size() - 1).y)) != 0) {
                        result = true;
                        break;
                    }
                } else {
                    result = true;
                    break;
                }
            } else {
                result = true;
                break;
            }
            eIndex++;
        }

        if (!result) {
            // getDataSetCount counts line and bar sets together, so an extra set for an index
            // beyond the streams is caught here.
            if (combinedData.getDataSetCount() != newStreams.size()) {
                return true;
            }
            eIndex = 0;
            for (GraphDataStream stream : newStreams) {
                // The first pass returned true for any missing set, so every index reached here
                // has one and the line cast applies to each non-bar set.
                DataSet<? extends Entry> dataSet = dataSetMap.get(eIndex);
                @ColorInt int streamColor = stream.getColor();
                //check if graph type changed
                if (dataSet instanceof GradientBarDataSet) {
                    if (stream.getGraphType() != GraphType.BAR) {
                        return true;
                    }
                    // Bar sets store the stream colour with an alpha of 200, see styleDataSet.
                    streamColor = Color.argb(200, Color.red(streamColor), Color.green(streamColor), Color.blue(streamColor));
                } else {
                    if (stream.getGraphType() == GraphType.BAR) {
                        return true;
                    }
                    GradientLineDataSet lineDataSet = (GradientLineDataSet) dataSet;
                    // A line set's fill flag mirrors the stream's connect-missing-points setting,
                    // as createDataSet set it.
                    if (stream.isConnectMissingPointsEnabled() != lineDataSet.isFillEnabled()) {
                        return true;
                    }
                }
                // Compares the set's first colour against the stream colour, adjusted above for
                // bars.
                if (dataSet.getColor() != streamColor) {
                    return true;
                }
                eIndex++;
            }
        }

        return result;
    }

    /**
     * An index never cached reads 0 from the int maps and null from the scale map, so a stream
     * with a non-null scale type counts as changed.
     */
    private boolean isScaleChanged(GraphDataStream stream, int index) {
        return stream.getYAxisScale() != scaleTypeMap.get(index) ||
                (int) (stream.getYAxisMin() * 100f) != scaleMinRangeMap.get(index) ||
                (int) (stream.getYAxisMax() * 100f) != scaleMaxRangeMap.get(index) ||
                (int) (stream.getDelta() * 100f) != deltaSquareMap.get(index);
    }

    /**
     * Stores the values that isScaleChanged compares against, truncated the same way so equal
     * settings compare equal.
     */
    private void cacheStreamScale(GraphDataStream stream, int index) {
        //cache stream y-range
        scaleTypeMap.put(index, stream.getYAxisScale());

        scaleMinRangeMap.put(index, (int) (stream.getYAxisMin() * 100f));
        scaleMaxRangeMap.put(index, (int) (stream.getYAxisMax() * 100f));
        deltaSquareMap.put(index, (int) (stream.getDelta() * 100f));
    }

    /**
     * Line sets draw no circles or values and are always filled; bar sets get the stream colour at
     * alpha 200 with no border.
     */
    private void styleDataSet(GraphDataStream stream, DataSet<? extends Entry> dataSet) {
        @ColorInt int color = stream.getColor();

        if (dataSet instanceof GradientLineDataSet) {
            GradientLineDataSet lineDataSet = (GradientLineDataSet) dataSet;
            lineDataSet.disableDashedLine();
            lineDataSet.setDrawCircles(false);
            lineDataSet.setDrawValues(false);
            lineDataSet.setCircleRadius(2f);
            GraphType graphType = stream.getGraphType();
            boolean isStep = graphType == GraphType.BINARY || graphType == GraphType.STEPLINE;

            lineDataSet.setDrawFilled(true);
            // Step types (BINARY, STEPLINE) fill at alpha 50, all other line types at 200.
            int fillAlpha = isStep ? 50 : 200;
            lineDataSet.setFillAlpha(fillAlpha);
            lineDataSet.setFillColor(color);

            lineDataSet.setLineWidth(1f);
            lineDataSet.setColor(color);
            // For FILLED_LINE the set is created with setDrawEnabled(false) and keeps its fill.
            if (graphType == GraphType.FILLED_LINE) {
                lineDataSet.setDrawEnabled(false);
            }

            lineDataSet.setSecondaryColors(DASH_PATTERN);

            // Cubic intensity 0.3 is set only when smoothing and connect-missing-points are both
            // on; the mode stays LINEAR in that case too.
            if (isStep) {
                lineDataSet.setMode(LineDataSet.Mode.STEPPED);
                lineDataSet.setCubicIntensity(1);
            } else if (stream.isCubicSmoothingEnabled() && stream.isConnectMissingPointsEnabled()) {
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
                lineDataSet.setCubicIntensity(0.3f);
            } else {
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
                lineDataSet.setCubicIntensity(1);
            }
        } else if (dataSet instanceof GradientBarDataSet) {
            GradientBarDataSet barDataSet = (GradientBarDataSet) dataSet;
            barDataSet.setDrawValues(false);
            barDataSet.setColor(color, 200);
            barDataSet.setBarBorderWidth(0);
        }
    }

    /**
     * Extra offsets are zeroed and fixed offsets set instead: top is half the x text size; bottom
     * is text size plus twice the y offset with X labels, e.g. 36 and 12 give 60, or half the text
     * size without.
     */
    private void updateViewPortOffsets() {
        setExtraOffsets(0, 0, 0, 0);

        if (hasXLabels) {
            setViewPortOffsets(0f, mXAxis.getTextSize() / 2.0f, 0f, mXAxis.getTextSize() + mXAxis.getYOffset() * 2.0f);
        } else {
            setViewPortOffsets(0f, mXAxis.getTextSize() / 2.0f, 0f, mXAxis.getTextSize() / 2.0f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // A pending refresh is removed so it does not fire after the view leaves the window.
        cancelRefresh();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // History periods recompute the slot width whenever the bounds change, at least 1 px; live
        // keeps the value set in setPeriod.
        if (changed) {
            GraphPeriod period = this.period;
            if (period != null && period != GraphPeriod.LIVE) {
                highlightDistance = 1f * (right - left) / period.count;
                highlightDistance = Math.max(highlightDistance, 1);
            }
        }
    }

    //----------------------------- Handling touches and highliting -------------------------------------

    private final Runnable scrollRunnable = this::scrollToLatest;

    /**
     * Time of the last onHighlightsCleared notification, -1 when none in the current gesture;
     * limits notifications to one per 3000 ms and is reset on up or cancel.
     */
    private long lastTouchTs = -1;

    private void notifyListenerCleared() {
        HighlightListener listener = this.highlightListener;
        if (listener != null) {
            listener.onHighlightsCleared();
        }
    }

    /**
     * Only fling, scale and translate act, and only in live mode: each reposts the scroll, so the
     * window returns to the newest values 3 s after the last gesture.
     */
    private final OnChartGestureListener gestureListener = new OnChartGestureListener() {
        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {}

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        }

        @Override
        public void onChartLongPressed(MotionEvent me) {}

        @Override
        public void onChartDoubleTapped(MotionEvent me) {}

        @Override
        public void onChartSingleTapped(MotionEvent me) {}

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            if (period == GraphPeriod.LIVE) {
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, 3000L);
            }
        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            if (period == GraphPeriod.LIVE) {
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, 3000L);
            }
        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {
            if (period == GraphPeriod.LIVE) {
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, 3000L);
            }
        }
    };

    /**
     * Scrolls to the latest entry (posted after live gestures)
     */
    private void scrollToLatest() {
        // Does nothing while all live data fits in the window; otherwise animates over the
        // platform's short animation time.
        if (maxValue > visibleRangeLive) {
            moveViewToAnimated(maxValue - visibleRangeLive, 0f, YAxis.AxisDependency.LEFT,
                    getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    /**
     * onDown returns true so the detector keeps receiving the sequence and can report long press,
     * scroll and fling.
     */
    private final GestureDetector.SimpleOnGestureListener simpleGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            restartRefreshTimer();

            // The long-press event is not used for position; lastX from the latest down or move
            // event is.
            startHighlight();
            highlightAt(lastX);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Either event may be null in these callbacks, and then the gesture is not handled.
            if (e1 == null || e2 == null) {
                return false;
            }

            // While the lowest visible x is past previousPageEnd the gesture is left alone: the
            // timer restarts and false lets the parent intercept.
            if (Float.compare(getLowestVisibleX(), previousPageEnd) > 0) {
                restartRefreshTimer();
                return false;
            }

            // A vertical travel over 250 px is treated as a vertical gesture and left to the
            // parent.
            if (Math.abs(e1.getY() - e2.getY()) > 250) {
                restartRefreshTimer();
                return false;
            }
            getParent().requestDisallowInterceptTouchEvent(true);
            // A rightward swipe of more than 50 px at over 200 px/s notifies onHighlightsCleared,
            // at most once per 3 s.
            if ((e2.getX() - e1.getX()) > 50 && Math.abs(velocityX) > 200) {
                if (lastTouchTs == -1 || System.currentTimeMillis() - lastTouchTs >= 3000) {
                    lastTouchTs = System.currentTimeMillis();
                    notifyListenerCleared();
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null || e2 == null) {
                return false;
            }

            if (Float.compare(getLowestVisibleX(), previousPageEnd) > 0) {
                restartRefreshTimer();
                return false;
            }
            getParent().requestDisallowInterceptTouchEvent(true);

            // distanceX is previous minus current position, so a negative value means the finger
            // moved right.
            if (distanceX < 0) {
                restartRefreshTimer();
                if (lastTouchTs == -1 || System.currentTimeMillis() - lastTouchTs >= 3000) {
                    lastTouchTs = System.currentTimeMillis();
                    notifyListenerCleared();
                }
            }

            return true;
        }
    };

    /**
     * Stops the parent from intercepting, offsets the renderer by the bar view's height, and
     * disables dragging so finger moves do not pan the chart.
     */
    private void startHighlight() {
        getParent().requestDisallowInterceptTouchEvent(true);

        if (highlightBarView != null) {
            int v = highlightBarView.getHeight();
            renderer.setTopOffset(Math.max(v, 0));
        }

        highlightActive = true;
        setDragEnabled(false);

        HighlightListener listener = this.highlightListener;
        if (listener != null) {
            listener.onHighlightStarted();
        }
    }

    /**
     * Cancels current highlight (does nothing if highlight not running)
     */
    private void cancelHighlight() {
        // Resets the sentinel so the next highlight recomputes, clears drawn highlights,
        // re-enables dragging and notifies onNothingSelected.
        if (!highlightActive) {
            return;
        }

        lastSelectedX = -Integer.MAX_VALUE - 22f;

        highlightActive = false;
        highlightValues(null);
        setDragEnabled(true);

        if (mSelectionListener != null) {
            mSelectionListener.onNothingSelected();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, including those consumed while highlighting.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = event.getX();
                if (highlightActive) {
                    restartRefreshTimer();
                    highlightAt(event.getX());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // Up, cancel and outside end the gesture: throttle reset, refresh timer restarted,
                // parent may intercept again, and any highlight cancelled.
                lastTouchTs = -1;
                restartRefreshTimer();
                getParent().requestDisallowInterceptTouchEvent(false);
                cancelHighlight();
                break;
            default:
        }
        // While highlighting, events stop here and never reach the chart's own touch listener;
        // after up, highlightActive is already false, so the chart handles that event.
        return (highlightActive) || super.onTouchEvent(event);
    }

    /**
     * Highlights the entries closest to the given touch x and notifies {@link OnChartValueSelectedListener}
     */
    private void highlightAt(float x) {
        // Converts the touch x to an x value, then makes two passes. The first finds visible sets
        // whose nearest entry lies within highlightDistance pixels, the last such set setting the
        // shift of the drawn x. The second builds a highlight for every set, visible or not,
        // reporting entries within highlightStep as selected and others as deselected.
        if (!highlightActive) {
            return;
        }

        //calc current x value
        Transformer transformer = getTransformer(YAxis.AxisDependency.LEFT);
        MPPointD valuePoint = transformer.getValuesByTouchPoint(x, 0);

        final float xValue = (float) valuePoint.x;

        // Moves within the same x value are skipped entirely, so listeners are not called again.
        if (Float.compare(lastSelectedX, xValue) == 0) {
            return; //Nothing to do, work done before
        }
        lastSelectedX = xValue;

        //Snap to a visible point within the highlight distance
        int size;
        boolean snapToLastPoint = false;
        float snappedX = 0;
        size = lineData.getDataSetCount();
        for (int i = 0; i < size; i++) {
            // Every line set is a GradientLineDataSet, since createDataSet creates no other line
            // type.
            GradientLineDataSet dataSet = (GradientLineDataSet) lineData.getDataSetByIndex(i);
            if (!dataSet.isVisible()) {
                continue;
            }

            // With CLOSEST rounding the nearest entry is chosen; an empty set gives -1.
            int index = dataSet.getEntryIndex(xValue, dataSet.getYMin(), DataSet.Rounding.CLOSEST);
            if (index == -1) {
                continue;
            }

            Entry entry = dataSet.getEntryForIndex(index);
            pointBuffer[0] = entry.getX();
            pointBuffer[1] = entry.getY();
            transformer.pointValuesToPixel(pointBuffer);
            // Pixel offset from the touch, e.g. touch at 300 and entry at 310 with a distance of
            // 30 give 10, so the marker is drawn at 310.
            float distance = pointBuffer[0] - x;
            if (Math.abs(distance) < highlightDistance) {
                snappedX = distance;
                snapToLastPoint = true;
            }
        }

        size = barData.getDataSetCount();
        for (int i = 0; i < size; i++) {
            GradientBarDataSet dataSet = (GradientBarDataSet) barData.getDataSetByIndex(i);
            if (!dataSet.isVisible()) {
                continue;
            }

            int index = dataSet.getEntryIndex(xValue, dataSet.getYMin(), DataSet.Rounding.CLOSEST);
            if (index == -1) {
                continue;
            }

            Entry entry = dataSet.getEntryForIndex(index);
            pointBuffer[0] = entry.getX();
            pointBuffer[1] = entry.getY();
            transformer.pointValuesToPixel(pointBuffer);
            float distance = pointBuffer[0] - x;
            if (Math.abs(distance) < highlightDistance) {
                snappedX = distance;
                snapToLastPoint = true;
            }
        }

        if (snapToLastPoint) {
            //snap current x to last known fitting point
            x += snappedX;
        }

        // The highlight list is rebuilt each time from the snapped draw x.
        tempHighlights.clear();

        float posX, posY;
        int dataIndex;
        size = lineData.getDataSetCount();
        dataIndex = combinedData.getDataIndex(lineData);
        for (int i = 0; i < size; i++) {
            GradientLineDataSet dataSet = (GradientLineDataSet) lineData.getDataSetByIndex(i);

            int index = dataSet.getEntryIndex(xValue, dataSet.getYMin(), DataSet.Rounding.CLOSEST);
            if (index == -1) {
                if (highlightListener != null) {
                    highlightListener.onPointDeselected(dataIndex, i);
                }
                continue;
            }

            Entry entry = dataSet.getEntryForIndex(index);
            pointBuffer[0] = entry.getX();
            pointBuffer[1] = entry.getY();
            transformer.pointValuesToPixel(pointBuffer);
            posX = pointBuffer[0];
            posY = pointBuffer[1]; //Get display y position of the high light

            // The highlight keeps the touched x value, not the entry's x, plus the entry's y and
            // its pixel position; it is drawn at the snapped x.
            Highlight high = new Highlight(xValue, entry.getY(), posX, posY, i, dataSet.getAxisDependency());
            high.setDraw(x, posY);
            high.setDataIndex(dataIndex);
            tempHighlights.add(high);

            // E.g. highlightStep 3, touched value 10.2 and entry x 14 differ by 3.8, so the entry
            // is reported deselected but stays highlighted.
            if (Math.abs(entry.getX() - xValue) > highlightStep) {
                //target point out of the highlight step bounds
                if (highlightListener != null) {
                    highlightListener.onPointDeselected(dataIndex, i);
                }
                continue;
            }

            //target point within highlight step, its selected
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(entry, high);
            }
        }

        size = barData.getDataSetCount();
        dataIndex = combinedData.getDataIndex(barData);
        for (int i = 0; i < size; i++) {
            IBarDataSet dataSet = barData.getDataSetByIndex(i);

            int index = dataSet.getEntryIndex(xValue, dataSet.getYMin(), DataSet.Rounding.CLOSEST);
            if (index == -1) {
                if (highlightListener != null) {
                    highlightListener.onPointDeselected(dataIndex, i);
                }
                continue;
            }

            Entry entry = dataSet.getEntryForIndex(index);
            pointBuffer[0] = entry.getX();
            pointBuffer[1] = entry.getY();
            transformer.pointValuesToPixel(pointBuffer);
            posX = pointBuffer[0];
            posY = pointBuffer[1]; //Get display y position of the high light

            // Bar highlights are built the same way, with the bar container's combined data index.
            Highlight high = new Highlight(xValue, entry.getY(), posX, posY, i, dataSet.getAxisDependency());
            high.setDraw(x, posY);
            high.setDataIndex(dataIndex);
            tempHighlights.add(high);

            if (Math.abs(entry.getX() - xValue) > highlightStep) {
                //target point out of the highlight step bounds
                if (highlightListener != null) {
                    highlightListener.onPointDeselected(dataIndex, i);
                }
                continue;
            }

            //target point within highlight step, its selected
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(entry, high);
            }
        }

        // The array is reallocated only when the count changes; toArray fills it directly when the
        // size matches.
        if (tempHighlights.size() != highlights.length) {
            highlights = new Highlight[tempHighlights.size()];
        }

        tempHighlights.toArray(highlights);

        highlightValues(highlights);
    }

    /**
     * The data index and set index given to onPointDeselected are the same pair registered with
     * streamHelper.mapIndex, so they can be mapped back to a stream.
     */
    public interface HighlightListener extends OnChartValueSelectedListener {

        void onPointDeselected(int dataIndex, int setIndex);

        /**
         * Invoked when the user drags back within the previous page end (at most once per 3 seconds)
         */
        void onHighlightsCleared();

        /**
         * Invoked when a long press starts highlighting
         */
        void onHighlightStarted();

    }

    //--------------------------- refresh -------------------------------------------------------

    public interface RefreshListener {
        void onRefresh(SuperChart view);
    }

    /**
     * Checks listener and flag when it runs, so clearing either after posting stops the callback.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (refreshListener != null && refreshEnabled) {
                refreshListener.onRefresh(SuperChart.this);
            }
        }
    };

    private boolean refreshEnabled = false;

    public void cancelRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Each call pushes the refresh 60 s past the latest interaction, e.g. touches at 0 s and 50 s
     * refresh at 110 s; does nothing while refresh is disabled.
     */
    private void restartRefreshTimer() {
        if (!refreshEnabled) {
            return;
        }
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 60 * 1000L);
    }

}
