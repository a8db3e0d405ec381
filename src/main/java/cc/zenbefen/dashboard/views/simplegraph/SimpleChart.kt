/*
 * Draws a simple graph widget's values as a line, stepped line or bar chart that scrolls back
 * through paged history. updateGraph is the entry point: it copies the values, sets up the axes,
 * offsets and markers, and builds the data through ChartBuilder. It then places the viewport and
 * posts messages to a main-looper handler. Those messages run onVisibleRangeChanged, which can ask
 * the listener for older pages, report an aggregate of the visible values, or pin the visible min
 * and max. The handler also fires periodic refreshes. A long press switches touch handling from
 * scrolling to dragging a highlight, and lifting the finger restores scrolling, reschedules the
 * refresh and reprocesses the visible range.
 */
package cc.zenbefen.dashboard.views.simplegraph

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import cc.zenbefen.dashboard.DashboardStrings
import cc.zenbefen.dashboard.ThemeAttrs
import cc.zenbefen.theme.material.ThemeTypefaces
import cc.zenbefen.theme.material.dpToPxFloat
import cc.zenbefen.theme.material.spToPxFloat
import app.chart.AbovePinHighlight
import app.chart.ColorRampCombinedRenderer
import app.chart.DecimalAxisFormatter
import app.chart.InsetYAxisRenderer
import app.chart.TimeAxisFormatter
import app.chart.ValueMarkerView
import app.theme.ThemeColors
import com.zenbefen.android.model.core.datastream.ValueDataStream
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.enums.GraphPeriod
import com.zenbefen.android.model.core.widget.displays.SimpleGraph
import com.zenbefen.android.model.core.widget.displays.supergraph.AggregationFunction
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphType
import com.zenbefen.android.model.core.widget.displays.supergraph.MinMaxType
import com.zenbefen.android.model.core.widget.displays.supergraph.Value
import com.zenbefen.android.model.core.widget.displays.supergraph.YAxisScale
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import com.github.mikephil.charting.listener.ChartGestureListenerAdapter
import com.github.mikephil.charting.utils.MPPointD
import kotlin.math.abs

/**
 * Compact chart for the simple graph widget with paged history, periodic refresh and min/max markers.
 */
class SimpleChart : CombinedChart {

    /**
     * Left edge of the current page in x units, set by updateGraph; the x axis ends at 0, so this
     * is negative or zero.
     */
    private var startX: Float = 0.toFloat()

    /**
     * Always startX - 1; once the lowest visible x drops below it, onVisibleRangeChanged may call
     * onLoadMore.
     */
    private var loadThreshold = 0f

    /**
     * Created lazily on first use and bound to the main looper, so every callback runs on the UI
     * thread. MSG_VISIBLE_RANGE_CHANGED carries its flags in one of two forms: a Boolean in obj,
     * or arg1/arg2 when obj is null.
     */
    private val chartHandler: Handler by lazy {
        Handler(Looper.getMainLooper(), Handler.Callback {
            when (it.what) {
                ChartHandler.MSG_REFRESH -> {
                    simpleChartListener?.onRefresh(this)
                    true
                }

                ChartHandler.MSG_VISIBLE_RANGE_CHANGED -> {
                    // Senders that pass a Boolean through obtainMessage(what, obj) set obj; the
                    // arg1/arg2 form comes from the last branch of updateGraph.
                    val forceLoad: Any? = it.obj
                    if (forceLoad == null) {
                        val loadMore = it.arg1 == 1
                        val notifyInteraction = it.arg2 == 1
                        onVisibleRangeChanged(loadMore, notifyInteraction)
                    } else {
                        // With obj set, interaction is always reported and obj decides loadMore;
                        // the 20 ms translate message passes false, so it only acts when the
                        // visible range really moved.
                        onVisibleRangeChanged(forceLoad == true, true)
                    }
                    true
                }

                else -> false
            }
        })
    }

    /**
     * Kept between updateGraph calls so the next call can tell a new period from a new page of the
     * same period.
     */
    private var period: GraphPeriod = GraphPeriod.SIX_HOURS
    private var periodPage = 0

    private var aggregation: AggregationFunction = AggregationFunction.AVG
    private var minMaxType: MinMaxType = MinMaxType.OFF

    /**
     * Set per updateGraph call; when true, every processed range change reports a sum or average
     * to the listener.
     */
    private var aggregateEnabled = false

    /**
     * Own copy of the graph values, refilled by updateGraph and scanned by the aggregation and
     * min/max code for entries inside the visible x window.
     */
    private val values = ArrayList<Value>()

    /**
     * Wall-clock time before which onLoadMore is not dispatched again; -1 lets the first request
     * through.
     */
    private var nextLoadTime: Long = -1

    private var dataScrollingEnabled = false
    /**
     * Receives refresh ticks, requests for older data and aggregate values; all calls are
     * null-safe, so a missing listener only drops them.
     */
    var simpleChartListener: SimpleChartListener? = null

    /**
     * Called from both constructors. It turns off zoom and tap/drag highlighting, hooks chart
     * translation into the handler, styles both y axes and the x axis, and installs custom
     * renderers.
     */
    private fun initChart(context: Context) {
        this.setClipValuesToContent(false) // prevent line rendering from clipping
        this.setClipDataToContent(false)
        this.setPinchZoom(false)
        this.setDoubleTapToZoomEnabled(false)
        this.setScaleXEnabled(false)
        this.setScaleYEnabled(false)
        this.minOffset = 0f
        this.isDragDecelerationEnabled = true
        this.isHighlightPerTapEnabled = false
        this.isHighlightPerDragEnabled = false
        // Each scroll step posts a range message 20 ms later with obj = false, so load-more and
        // marker updates run after the translation has been applied.
        this.onChartGestureListener = object : ChartGestureListenerAdapter() {

            override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
                chartHandler.sendMessageDelayed(chartHandler.obtainMessage(ChartHandler.MSG_VISIBLE_RANGE_CHANGED, false), 20)
            }
        }

        this.setNoDataTextColor(ThemeColors.resolveViewColor(this, ThemeAttrs.chartTextColor))
        this.setNoDataTextTypeface(ThemeTypefaces.getHeadlineTypeface(context))
        this.getPaint(Chart.PAINT_INFO).textSize = spToPxFloat(14f)
        this.legend.isEnabled = false
        this.description.isEnabled = false

        val axisLeft = this.axisLeft
        ChartBuilder.applyYAxisStyle(context, axisLeft, this)

        val axisRight = this.axisRight
        ChartBuilder.applyYAxisStyle(context, axisRight, this)

        val xAxis = this.xAxis
        ChartBuilder.applyXAxisStyle(context, xAxis, this)

        // Both line and bar children are always present, because highlightAtTouch casts to
        // CombinedData and reads lineData and barData without null checks.
        val combinedData = CombinedData()
        combinedData.setData(LineData())
        combinedData.setData(BarData())

        this.data = combinedData

        // Replaces the left axis renderer so updateGraph can later set a grid offset on it.
        this.setRendererLeftYAxis(InsetYAxisRenderer(this.viewPortHandler, this.axisLeft, mLeftAxisTransformer))

        // Custom combined renderer whose color ramp is set in updateGraph.
        this.renderer = ColorRampCombinedRenderer(this, this.animator, this.viewPortHandler)
    }

    constructor(context: Context) : super(context) {
        initChart(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initChart(context)
    }

    /**
     * A long press enters selection mode and highlights the touched entry at once, so a later drag
     * continues from it.
     */
    private val gestureListener: GestureDetector.SimpleOnGestureListener by lazy {
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                beginSelection()
                highlightAtTouch(e)
            }
        }
    }

    /**
     * Long press must stay enabled, as it is the only way into selection mode.
     */
    private val gestureDetector: GestureDetectorCompat by lazy {
        GestureDetectorCompat(context, gestureListener, Handler(Looper.getMainLooper())).apply {
            setIsLongpressEnabled(true)
        }
    }

    /**
     * Selection mode disables dragging so move events highlight values instead of scrolling. It
     * enables the per-drag highlight flag that onTouchEvent checks. It resets lastHighlight so the
     * first highlight is never skipped as a duplicate, and dims the data sets while selected.
     */
    private fun setSelectionState(selected: Boolean) {
        this.isDragEnabled = !selected

        this.isHighlightPerDragEnabled = selected
        lastHighlight = null

        val chartData = this.data

        val lineData = chartData?.lineData
        val lineDataSets = lineData?.dataSets
        if (lineDataSets != null) {
            for (dataSet in lineDataSets) {
                if (dataSet is LineDataSet) {
                    // Line sets get alpha 230 while selecting and 255 otherwise; bar sets below
                    // use 155 so the highlighted bar stands out more.
                    dataSet.setColor(dataSet.color, if (selected) 230 else 255)
                }
            }
        }

        val barData = chartData?.barData
        val barDataSets = barData?.dataSets
        if (barDataSets != null) {
            for (dataSet in barDataSets) {
                if (dataSet is BarDataSet) {
                    dataSet.setColor(dataSet.color, if (selected) 155 else 255)
                }
            }
        }
    }

    /**
     * Last highlight sent to the chart; equal highlights are skipped so listeners are not notified
     * repeatedly while the finger rests on one entry.
     */
    private var lastHighlight: Highlight? = null

    /**
     * Converts the touch pixel to an x value through the left-axis transformer. It scans line data
     * sets first and bar sets only when there are no line sets. The match is the first entry, in
     * set and index order, whose x lies less than 1 unit from the touch. Example: entries at -4
     * and -3 and a touch at -3.4; -4 matches first because 0.6 < 1.
     */
    private fun highlightAtTouch(event: MotionEvent) {
        val valuesByTouchPoint = this.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(event.x, event.y)
        val touchX = valuesByTouchPoint.x.toFloat()

        val lineDataSets = (this.data as CombinedData).lineData.dataSets
        // Both branches inside this block return, so bar data is searched only when the line data
        // has no sets.
        if (lineDataSets.isNotEmpty()) {
            var dataSetIndex = 0
            var nearestEntry: Entry? = null

            for (dataSet in lineDataSets) {
                val entryCount = dataSet.entryCount
                for (i in 0 until entryCount) {
                    val entry = dataSet.getEntryForIndex(i)

                    if (entry.x == touchX || abs(entry.x - touchX) < 1.0f) {
                        nearestEntry = entry
                        break
                    }
                }

                if (nearestEntry != null) break
                dataSetIndex++
            }

            // No entry within range clears every highlight, including min/max pins.
            if (nearestEntry == null) {
                lastHighlight = null
                highlightValues(null)
                return
            } else {
                // dataSetIndex counts sets up to the one holding the match and lets the chart
                // resolve the set from the highlight.
                val h = Highlight(nearestEntry.x, nearestEntry.y, event.x, event.y, dataSetIndex, YAxis.AxisDependency.LEFT)

                // The draw point is moved to the entry's own pixel position, so the marker sits on
                // the data point rather than under the finger.
                val pixels = this.getTransformer(h.axis).getPixelForValues(nearestEntry.x, nearestEntry.y)
                h.setDraw(pixels.x.toFloat(), pixels.y.toFloat())

                // dataIndex selects the line child inside CombinedData; without it the combined
                // lookup could resolve the wrong child data.
                h.dataIndex = this.data.getDataIndex(this.data.lineData)
                if (!h.equalTo(lastHighlight)) {
                    lastHighlight = h
                    highlightValue(h, true)
                }

                return
            }
        }


        // Bar path mirrors the line path, but falls through only when no line sets exist.
        val barDataSets = (this.data as CombinedData).barData.dataSets

        var dataSetIndex = 0
        var nearestEntry: BarEntry? = null

        for (dataSet in barDataSets) {
            val entryCount = dataSet.entryCount
            for (i in 0 until entryCount) {
                val entry = dataSet.getEntryForIndex(i)

                if (entry.x == touchX || abs(entry.x - touchX) < 1.0f) {
                    nearestEntry = entry
                    break
                }
            }

            if (nearestEntry != null) break
            dataSetIndex++
        }

        if (nearestEntry == null) {
            lastHighlight = null
            highlightValues(null)
            return
        } else {
            val h = Highlight(nearestEntry.x, nearestEntry.y, event.x, event.y, dataSetIndex, YAxis.AxisDependency.LEFT)

            val pixels = this.getTransformer(h.axis).getPixelForValues(nearestEntry.x, nearestEntry.y)
            h.setDraw(pixels.x.toFloat(), pixels.y.toFloat())

            h.dataIndex = this.data.getDataIndex(this.data.barData)

            if (!h.equalTo(lastHighlight)) {
                lastHighlight = h
                highlightValue(h, true)
            }
        }
    }

    /**
     * Last processed visible range, used to skip repeated work when a translate message reports no
     * movement.
     */
    private var lastLowestX = 0f
    private var lastHighestX = 0f

    /**
     * loadMore forces processing even when the range is unchanged, and notifyInteraction gates the
     * onLoadMore dispatch. Aggregation and min/max pins are recomputed on every processed call.
     */
    private fun onVisibleRangeChanged(loadMore: Boolean, notifyInteraction: Boolean) {
        val lowestVisible = this.lowestVisibleX
        val highestVisible = this.highestVisibleX

        if (!loadMore && lowestVisible == lastLowestX && highestVisible == lastHighestX) return

        lastLowestX = lowestVisible
        lastHighestX = highestVisible

        // Example: startX -12 gives loadThreshold -13; scrolling until lowestVisibleX is -13.5
        // with data present and past the throttle time dispatches one onLoadMore.
        if (notifyInteraction && lowestVisible < loadThreshold && dataScrollingEnabled &&
            this.data.entryCount > 0 && System.currentTimeMillis() > nextLoadTime
        ) {
            nextLoadTime = System.currentTimeMillis() + 500 // prevent dispatching loading multiple times
            simpleChartListener?.onLoadMore(this)
        }

        // Runs for each processed range change, so the listener's value follows scrolling.
        if (aggregateEnabled) {
            notifyAggregatedValue(lowestVisible, highestVisible)
        }

        if (minMaxType == MinMaxType.VALUES) {
            highlightPeakInRange(lowestVisible, highestVisible)
        }
    }

    /**
     * Takes values with x inside the inclusive visible window and finds the maximum (first on
     * ties, because the comparison is strict). With one visible value only a max pin is shown;
     * otherwise the min is pinned too. Data coordinates are turned into pixels and back into chart
     * highlights through getHighlightByTouchPoint.
     */
    private fun highlightPeakInRange(lowestVisibleX: Float, highestVisibleX: Float) {
        if (values.isEmpty()) {
            highlightValues(null)
            return
        }

        val localMaximums = ArrayList<Value>()
        for (value in values) {
            if (lowestVisibleX <= value.x && value.x <= highestVisibleX) {
                localMaximums.add(value)
            }
        }

        var localMax: Value? = null
        // Iterates a copy of the list.
        for (localValue in localMaximums.toList()) {
            if (localMax == null || localValue.y.compareTo(localMax.y) > 0) {
                localMax = localValue
            }
        }

        if (localMax == null) {
            highlightValues(null)
            return
        } else {
            // A single visible value would be both min and max, so only the upper pin is drawn.
            if (localMaximums.size == 1) {
                val pixels = this.getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(localMax.x, localMax.y)
                val h = this.getHighlightByTouchPoint(pixels.x.toFloat(), pixels.y.toFloat())
                MPPointD.recycleInstance(pixels)
                if (h == null) {
                    highlightValues(null)
                } else {
                    // The Boolean passed to AbovePinHighlight is true for the maximum pin and
                    // false for the minimum pin.
                    highlightValues(arrayOf(AbovePinHighlight(h, true)))
                }
            } else {
                // The minimum also keeps the first of equal y values.
                var localMin: Value? = null
                for (localValue in localMaximums.toList()) {
                    if (localMin == null || localValue.y.compareTo(localMin.y) < 0) {
                        localMin = localValue
                    }
                }

                val pixels = this.getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(localMax.x, localMax.y)
                val maxH = this.getHighlightByTouchPoint(pixels.x.toFloat(), pixels.y.toFloat())
                MPPointD.recycleInstance(pixels)
                // If the max cannot be resolved, nothing is pinned, even when a min exists.
                if (maxH == null) {
                    highlightValues(null)
                    return
                }

                if (localMin == null) {
                    highlightValues(arrayOf(AbovePinHighlight(maxH, true)))
                } else {
                    val minPixels = this.getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(localMin.x, localMin.y)
                    val minH = this.getHighlightByTouchPoint(minPixels.x.toFloat(), minPixels.y.toFloat())
                    MPPointD.recycleInstance(minPixels)
                    // An unresolved min still leaves the max pin visible.
                    if (minH == null) {
                        highlightValues(arrayOf(AbovePinHighlight(maxH, true)))
                        return
                    }

                    highlightValues(arrayOf(AbovePinHighlight(maxH, true), AbovePinHighlight(minH, false)))
                }
            }
        }
    }

    /**
     * Reports 0 when there are no values or none fall inside the inclusive window. SUM adds the
     * visible y values and any other aggregation divides that sum by the count. Example: 2, 4 and
     * 9 give 15 for SUM and 5 otherwise.
     */
    private fun notifyAggregatedValue(lowestVisibleX: Float, highestVisibleX: Float) {
        if (values.isEmpty()) {
            simpleChartListener?.onAggregatedValue(this, 0f)
            return
        }

        val visibleValues = ArrayList<Value>()
        for (value in values) {
            if (lowestVisibleX <= value.x && value.x <= highestVisibleX) {
                visibleValues.add(value)
            }
        }

        val ys = visibleValues.map { it.y }.toTypedArray()
        if (ys.isEmpty()) {
            simpleChartListener?.onAggregatedValue(this, 0f)
            return
        }

        // if sum then sum else avg
        val result = if (aggregation == AggregationFunction.SUM) {
            ys.sum()
        } else {
            ys.sum() / ys.size
        }

        simpleChartListener?.onAggregatedValue(this, result)
    }

    /**
     * Does nothing on an empty chart. Removing the pending message first keeps at most one refresh
     * queued; the delay is the period granularity's scale in milliseconds.
     */
    private fun scheduleDataUpdate() {
        if (this.isEmpty) return

        chartHandler.removeMessages(ChartHandler.MSG_REFRESH)
        val updateAfter = period.granularity.scale
        chartHandler.sendEmptyMessageDelayed(ChartHandler.MSG_REFRESH, updateAfter)
    }

    /**
     * Puts back the empty line and bar children that other methods rely on, then redraws and
     * resets the viewport.
     */
    fun clearData() {
        val combinedData = CombinedData()
        combinedData.setData(LineData())
        combinedData.setData(BarData())

        this.data = combinedData
        this.invalidate()
        this.resetZoom()
    }

    /**
     * Switches to selection mode: dragging highlights values instead of scrolling the chart
     */
    private fun beginSelection() {
        // Stops scrolling parents from taking the drag that now moves the highlight.
        this.parent.requestDisallowInterceptTouchEvent(true)
        this.setSelectionState(true)
        // Marker drawing is off during selection.
        this.setDrawMarkers(false)
        this.invalidate()

        // A null entry tells the selection listener that selection has started.
        this.mSelectionListener?.onValueSelected(null, null)
    }

    /**
     * Leaves selection mode, restores scrolling and the min/max markers or clears highlights
     */
    private fun endSelection(clearHighlight: Boolean) {
        // Markers come back only for MinMaxType.VALUES; in other modes any leftover highlight is
        // removed.
        this.setSelectionState(false)
        if (minMaxType == MinMaxType.VALUES) {
            this.setDrawMarkers(true)
        } else {
            this.highlightValues(null)
        }
        // updateGraph passes false because it redraws on its own; the touch-up path passes true.
        if (clearHighlight) {
            this.invalidate()
        }
        this.mSelectionListener?.onNothingSelected()
    }

    /**
     * Draws one marker per highlight for line and bar sets and skips other set types. It returns
     * early if a highlight's set cannot be found, which drops the remaining markers. During an X
     * animation only entries within the animated phase get markers: with 10 entries and phaseX
     * 0.5, indices up to 5 are drawn.
     */
    override fun drawMarkers(canvas: Canvas) {
        if (this.marker == null || !this.isDrawMarkersEnabled || !this.valuesToHighlight()) return

        var i = 0
        val n = this.mIndicesToHighlight.size
        while (i < n) {
            val highlight = this.mIndicesToHighlight[i]
            val dataset = this.mData?.getDataSetByHighlight(highlight) ?: return

            val e = this.mData.getEntryForHighlight(highlight)
            if (e != null) {
                val index = when (dataset) {
                    is LineDataSet -> dataset.getEntryIndex(e)
                    is BarDataSet -> dataset.getEntryIndex(e)
                    else -> {
                        i++
                        continue
                    }
                }

                val isInBoundsX = index <= dataset.entryCount * this.mAnimator.getPhaseX()

                if (isInBoundsX) {
                    val pos = this.getMarkerPosition(highlight)

                    this.marker.refreshContent(e, highlight)
                    this.marker.draw(canvas, pos[0], pos[1])
                }
            }

            i++
        }
    }

    /**
     * Only refresh messages are removed here; pending range messages may still run after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        chartHandler.removeMessages(ChartHandler.MSG_REFRESH)
    }

    /**
     * Created once on first use and reused as the marker whenever min/max values are shown.
     */
    private val chartMarker: ValueMarkerView by lazy { ValueMarkerView(this) }

    /**
     * Disabled or empty charts skip the custom handling. The gesture detector sees every event
     * first, so long presses are detected during drags.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!this.isEnabled || this.isEmpty) {
            return super.onTouchEvent(event)
        }

        this.gestureDetector.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A finger down cancels the pending refresh, so new data cannot replace the chart
                // mid-gesture.
                chartHandler.removeMessages(ChartHandler.MSG_REFRESH)
            }
            // On release or cancel, scrolling is restored and the refresh rescheduled. The range
            // is reprocessed with loadMore = true, which bypasses the unchanged-range check so
            // min/max pins and aggregation are rebuilt.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE,
            -> {
                this.parent.requestDisallowInterceptTouchEvent(false)
                this.endSelection(true)
                scheduleDataUpdate()
                onVisibleRangeChanged(true, true)
            }

            MotionEvent.ACTION_MOVE -> {
                // Only in selection mode, where setSelectionState has set this flag.
                if (this.isHighlightPerDragEnabled) {
                    highlightAtTouch(event)
                }
                return super.onTouchEvent(event)
            }
            else -> return super.onTouchEvent(event)
        }

        return super.onTouchEvent(event)
    }

    /**
     * Applies the widget's settings and values, rebuilds the chart data and decides where the
     * viewport goes. Every path with data ends by posting a range message and scheduling a
     * refresh. loadingAllowed = false, or no values, shows the empty state instead.
     */
    fun updateGraph(graph: SimpleGraph, stream: ValueDataStream?, loadingAllowed: Boolean,
                    aggregateEnabled: Boolean,
                    hasToolbar: Boolean,
                    hasGestureInsets: Boolean) {

        val isEmptyBefore = this.isEmpty

        // True when the period stays and only the page differs; the last branch then sends arg2 =
        // 0, so that range update never dispatches onLoadMore.
        val samePeriodPage = this.period == graph.period && periodPage != graph.periodPage
        val newPeriodSelected = this.period != graph.period

        periodPage = graph.periodPage
        this.period = graph.period

        this.aggregation = graph.aggregation

        // Replaced on every call, so aggregation and pins always use the newest values.
        values.clear()
        Value.copy(graph.values, values)

        this.minMaxType = graph.minMaxType
        this.dataScrollingEnabled = graph.isDataScrollingEnabled
        this.aggregateEnabled = aggregateEnabled

        // averaged values get one more fraction digit
        val chartDecimalFormat =
            if (stream?.valueType is DoubleValueType) {
                (stream.valueType as DoubleValueType).localeDecimalFormat.apply {
                    if (aggregation == AggregationFunction.AVG) {
                        this.maximumFractionDigits = maximumFractionDigits + 1
                    }
                }
            } else if (aggregation == AggregationFunction.AVG) {
                DecimalsFormat.FRACTION_1.localeDecimalFormat
            } else {
                DecimalsFormat.NO_FRACTION.localeDecimalFormat
            }

        // Computed before the data is built; it sets both the left axis bounds and the color ramp
        // range.
        val yRange = ChartBuilder.computeYRange(graph, stream)

        // Without data scrolling, or on the last page, the axis never reaches past startX.
        val noPastData = !dataScrollingEnabled || graph.isLastPageReached

        val period = graph.period
        val periodPage = graph.periodPage

        // define start X
        startX = -period.count.toFloat() * (periodPage + 1)
        if (values.isNotEmpty()) {
            startX = if (periodPage == 0) startX.coerceAtMost(values.first().x)
            else values.first().x.coerceAtLeast(startX)
        }
        loadThreshold = startX - 1

        val xAxis = this.xAxis
        val xAxisFormatter = xAxis.valueFormatter
        if (xAxisFormatter is TimeAxisFormatter) {
            xAxisFormatter.update(context, graph.period, graph.historyStartTs)
        }
        // while older pages can still be loaded, the X range reaches far back
        xAxis.axisMinimum = if (noPastData || values.isEmpty()) {
            startX
        } else {
            (-100 * period.count).toFloat()
        }
        xAxis.axisMaximum = 0f

        // Same extra space as the top offset below: VALUES adds 20, plus 8 for bars, to fit the
        // pins, and AXIS adds half the label size.
        val xAxisYOffset = when (minMaxType) {
            MinMaxType.VALUES -> 20f + (if (graph.graphType == GraphType.BAR) 8f else 0f)
            MinMaxType.AXIS -> axisLeft.textSize / 2f
            else -> 0f
        }
        xAxis.yOffset = xAxisYOffset

        val axisLeft = this.axisLeft
        axisLeft.axisMinimum = yRange.first
        axisLeft.axisMaximum = yRange.second
        // Grid lines appear for both min/max modes, but labels only for AXIS.
        axisLeft.setDrawGridLines(minMaxType != MinMaxType.OFF)
        axisLeft.setDrawLabels(minMaxType == MinMaxType.AXIS)
        axisLeft.setDrawZeroLine(graph.isZeroLineEnabled)
        (axisLeft.valueFormatter as? DecimalAxisFormatter)?.decimalFormat = chartDecimalFormat

        // Old highlights are removed so stale pins are not kept across data changes.
        this.setDrawMarkers(minMaxType == MinMaxType.VALUES)
        if (highlighted != null) {
            highlightValues(null)
        }
        if (minMaxType == MinMaxType.VALUES) {
            chartMarker.decimalFormat = chartDecimalFormat
            this.marker = chartMarker
        } else {
            this.marker = null
        }

        // Example: with a toolbar, VALUES mode and a bar graph the top offset is 14 + 20 + 8 = 42.
        val topOffset = (if (hasToolbar) 14f else 4f) + when (minMaxType) {
            MinMaxType.VALUES -> 20f + (if (graph.graphType == GraphType.BAR) 8f else 0f)
            MinMaxType.AXIS -> axisLeft.textSize / 2f
            else -> 0f
        }
        // With a time axis the bottom offset is only the base; without it the bottom also gets the
        // min/max padding.
        val bottomOffset: Float =
            if (graph.isShowTimeAxis) {
                if (hasGestureInsets) 14f else 4f
            } else {
                (if (hasGestureInsets) 14f else 4f) + when (minMaxType) {
                    MinMaxType.VALUES -> 20f + (if (graph.graphType == GraphType.BAR) 8f else 0f)
                    MinMaxType.AXIS -> axisLeft.textSize / 2f
                    else -> 0f
                }
            }
        setExtraOffsets(0f, topOffset, 0f, bottomOffset)

        // Moves the left-axis grid inward only for bar graphs with value pins; all other setups
        // reset it to 0.
        if (minMaxType == MinMaxType.VALUES && graph.graphType == GraphType.BAR) {
            (rendererLeftYAxis as? InsetYAxisRenderer)?.gridOffset = 8f.dpToPxFloat()
        } else {
            (rendererLeftYAxis as? InsetYAxisRenderer)?.gridOffset = 0f
        }

        // Null text when loading is not allowed; otherwise a loading string while loading, else
        // the graph's error message.
        this.setNoDataText(if (!loadingAllowed) null else {
            if (graph.isOnLoading) resources.getString(DashboardStrings.loading)
            else graph.errorMessage
        })

        // Empty state: axes hidden, empty children installed, refresh cancelled and selection
        // ended without a redraw.
        if (graph.values.isEmpty() || !loadingAllowed) {
            xAxis.isEnabled = false
            axisLeft.isEnabled = false

            val combinedData = CombinedData()
            combinedData.setData(LineData())
            combinedData.setData(BarData())

            this.data = combinedData

            chartHandler.removeMessages(ChartHandler.MSG_REFRESH)

            endSelection(false)
            this.invalidate()
        } else {
            xAxis.isEnabled = graph.isShowTimeAxis
            axisLeft.isEnabled = true

            this.data = ChartBuilder.buildChartData(this, graph, graph.values)

            // With scale UNSET the ramp gets only the colors. Otherwise the y range is mapped into
            // the stream's widget range, defaulting to 0 and 255. Example: widget 0..200 and y
            // range 50..150 give top 0.25 and bottom 0.75.
            val renderer = this.renderer
            if (renderer is ColorRampCombinedRenderer) {
                if (graph.yAxisScale == YAxisScale.UNSET) {
                    renderer.setColorRamp(graph.graphColor)
                } else {
                    val minValue = stream?.widgetMin ?: 0f
                    val maxValue = stream?.widgetMax ?: 255f

                    val delta = (maxValue - minValue)

                    val top = (yRange.first-minValue) / delta
                    val bottom = (yRange.second-minValue) / delta

                    renderer.setColorRamp(graph.graphColor, top, bottom)
                }
            }

            // Min and max visible range are both the period count, so the window is fixed at one
            // period wide.
            val viewport = graph.period.count
            this.setVisibleXRange(viewport.toFloat(), viewport.toFloat())

            // First data or a new period: any fling is stopped and the view jumps to startX. Bars
            // grow vertically and connected lines sweep horizontally. The forced range message
            // waits for the animation plus 300 ms so pins are computed on final positions.
            if (isEmptyBefore || newPeriodSelected) {
                val barLineChartTouchListener = this.mChartTouchListener
                if (barLineChartTouchListener is BarLineChartTouchListener) {
                    barLineChartTouchListener.stopDeceleration()
                }

                this.moveViewTo(startX, yRange.first, YAxis.AxisDependency.LEFT)

                if (graph.graphType == GraphType.BAR) {
                    val animTime = resources.getInteger(android.R.integer.config_shortAnimTime)
                    this.animateY(resources.getInteger(android.R.integer.config_shortAnimTime), Easing.Linear)
                    chartHandler.sendMessageDelayed(chartHandler.obtainMessage(ChartHandler.MSG_VISIBLE_RANGE_CHANGED, true), animTime + 300L)
                } else if (graph.isConnectMissingPointsEnabled) {
                    val animTime = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                    this.animateX(animTime.toInt(), Easing.Linear)
                    chartHandler.sendMessageDelayed(chartHandler.obtainMessage(ChartHandler.MSG_VISIBLE_RANGE_CHANGED, true), animTime + 300L)
                } else {
                    chartHandler.sendMessageDelayed(chartHandler.obtainMessage(ChartHandler.MSG_VISIBLE_RANGE_CHANGED, true), 300L)
                }

            } else if (graph.isLastPageReached) {
                val animTime = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                this.moveViewToAnimated(startX, yRange.first, YAxis.AxisDependency.LEFT, animTime)
                chartHandler.sendMessageDelayed(chartHandler.obtainMessage(ChartHandler.MSG_VISIBLE_RANGE_CHANGED, true), animTime + 300L)
            } else {
                // Otherwise arg1 = 1 forces processing; arg2 is 0 only for a page change within
                // the same period.
                chartHandler.sendMessageDelayed(chartHandler.obtainMessage(ChartHandler.MSG_VISIBLE_RANGE_CHANGED, 1, if (samePeriodPage) 0 else 1), 300L)
            }

            // Always leaves selection mode after new data and starts the refresh timer.
            this.endSelection(false)
            this.scheduleDataUpdate()
        }
    }

    /**
     * onRefresh fires when the refresh timer runs out, onLoadMore when scrolling passes
     * loadThreshold, and onAggregatedValue after each processed range change while aggregation is
     * on.
     */
    interface SimpleChartListener {

        fun onRefresh(chart: SimpleChart)

        fun onLoadMore(chart: SimpleChart)

        fun onAggregatedValue(chart: SimpleChart, value: Float)
        
    }

    /**
     * Message codes for chartHandler; any other code is not handled by its callback.
     */
    private object ChartHandler {

        const val MSG_REFRESH = 1
        const val MSG_VISIBLE_RANGE_CHANGED = 2

    }

    /**
     * Named companion so instance code can call ChartBuilder.x for styling, y range and data
     * building.
     */
    companion object ChartBuilder {

        /**
         * MINMAX uses the configured bounds and AUTO the data's bounds. DELTA keeps the data range
         * when it exceeds yAxisDelta, or else centres a yAxisDelta-wide range on the data
         * midpoint: minY 10, maxY 14 and delta 10 give 7..17. ZERO_AUTO starts at 0; other scales
         * use the stream type's bounds or 0..255.
         */
        fun computeYRange(simpleGraph: SimpleGraph, stream: ValueDataStream?): Pair<Float, Float> {
            return when (simpleGraph.yAxisScale) {
                YAxisScale.MINMAX -> {
                    Pair(simpleGraph.yAxisMin, simpleGraph.yAxisMax)
                }
                YAxisScale.AUTO -> {
                    Pair(simpleGraph.minY, simpleGraph.maxY)
                }
                YAxisScale.DELTA -> {
                    val range = simpleGraph.maxY - simpleGraph.minY
                    if (range > simpleGraph.yAxisDelta) {
                        Pair(simpleGraph.minY, simpleGraph.maxY)
                    } else {
                        val half = range / 2
                        Pair(simpleGraph.minY + half - (simpleGraph.yAxisDelta / 2), simpleGraph.minY + half + (simpleGraph.yAxisDelta / 2))
                    }
                }
                YAxisScale.ZERO_AUTO -> {
                    Pair(0f, simpleGraph.maxY.coerceAtLeast(0f))
                }
                else -> {
                    when (val valueType = stream?.valueType) {
                        is IntValueType -> Pair(valueType.min.toFloat(), valueType.max.toFloat())
                        is DoubleValueType -> Pair(valueType.min.toFloat(), valueType.max.toFloat())
                        else -> Pair(0f, 255f)
                    }
                }
            }
        }

        /**
         * Always returns a CombinedData with both a line and a bar child, even for unknown graph
         * types, which other methods depend on. Line types use one set when missing points are
         * connected, or else one set per time segment.
         */
        private fun buildChartData(chart: SimpleChart, graph: SimpleGraph, values: ArrayList<Value>): CombinedData {
            val data: CombinedData

            when (graph.graphType) {

                GraphType.LINE -> {
                    data = CombinedData()
                    val lineData = LineData()
                    if (graph.isConnectMissingPointsEnabled) {
                        // to make a continuous line we create a single set
                        val mappedValues = values.map { Entry(it.x, it.y, it.ts) }.toMutableList()

                        val set = createLineSet(mappedValues, graph, chart)
                        lineData.addDataSet(set)
                    } else {
                        // Segments break where neighbouring timestamps differ by more than the
                        // period granularity's scale, leaving gaps between sets.
                        values.forEachSegment(graph.period.granularity.scale) { mappedValues ->
                            lineData.addDataSet(createLineSet(mappedValues, graph, chart))
                        }
                    }
                    data.setData(lineData)
                    data.setData(BarData())
                }
                GraphType.STEPLINE -> {
                    data = CombinedData()
                    val lineData = LineData()
                    if (graph.isConnectMissingPointsEnabled) {
                        // to make a continuous line we create a single set of entries
                        val mappedValues = values.map { Entry(it.x, it.y, it.ts) }.toMutableList()

                        val set = createSteppedLineSet(mappedValues, graph, chart)
                        lineData.addDataSet(set)
                    } else {
                        values.forEachSegment(graph.period.granularity.scale) { mappedValues ->
                            lineData.addDataSet(createSteppedLineSet(mappedValues, graph, chart))
                        }
                    }
                    data.setData(lineData)
                    data.setData(BarData())
                }

                GraphType.BAR -> {
                    data = CombinedData()
                    data.setData(LineData())

                    // Bars ignore connect-missing-points and always form one set.
                    val mappedValues = values.map { BarEntry(it.x, it.y, it.ts) }.toMutableList()
                    val barData = BarData()
                    val barDataSet = createBarSet(mappedValues, graph, chart)
                    barData.addDataSet(barDataSet)
                    data.setData(barData)
                }

                else -> {
                    data = CombinedData()
                    data.setData(LineData())
                    data.setData(BarData())
                }
            }

            return data
        }

        /**
         * Uses the first ramp color. The highlight uses the theme color when the ramp has more
         * than one color, or else the bar color.
         */
        private fun createBarSet(values: List<BarEntry>, graph: SimpleGraph, chart: SimpleChart): BarDataSet {
            val set = BarDataSet(values, "")
            set.color = graph.graphColor.colorsAsInt[0]
            set.highLightColor = if (graph.graphColor.colors.size > 1) ThemeColors.resolveViewColor(chart, ThemeAttrs.chartHighlightColor) else set.color
            set.highLightAlpha = 255
            set.setDrawValues(false)

            set.axisDependency = YAxis.AxisDependency.LEFT
            return set
        }

        /**
         * Any positive smoothing switches to cubic curves with intensity smoothing × 0.1, for
         * example 5 gives 0.5.
         */
        private fun createLineSet(values: List<Entry>, graph: SimpleGraph, chart: SimpleChart): LineDataSet {
            val set = LineDataSet(values, "")
            set.mode = if (graph.lineSmoothing > 0f) LineDataSet.Mode.CUBIC_BEZIER else LineDataSet.Mode.LINEAR
            set.lineWidth = calcLineWidth(graph)
            set.cubicIntensity = calcCubicIntensity(graph)
            set.color = graph.graphColor.colorsAsInt[0]
            set.highLightColor = if (graph.graphColor.colors.size > 1) ThemeColors.resolveViewColor(chart, ThemeAttrs.chartHighlightColor) else set.color
            set.setCircleHoleColor(ThemeColors.resolveViewColor(chart, ThemeAttrs.chartCircleHoleColor))
            set.setDrawValues(false)
            set.setDrawCircles(false)

            set.axisDependency = YAxis.AxisDependency.LEFT
            return set
        }

        /**
         * Same as the line set but with stepped mode and no cubic intensity.
         */
        private fun createSteppedLineSet(values: List<Entry>, graph: SimpleGraph, chart: SimpleChart): LineDataSet {
            val set = LineDataSet(values, "")
            set.mode = LineDataSet.Mode.STEPPED
            set.lineWidth = calcLineWidth(graph)
            set.color = graph.graphColor.colorsAsInt[0]
            set.highLightColor = if (graph.graphColor.colors.size > 1) ThemeColors.resolveViewColor(chart, ThemeAttrs.chartHighlightColor) else set.color
            set.setCircleHoleColor(ThemeColors.resolveViewColor(chart, ThemeAttrs.chartCircleHoleColor))
            set.setDrawValues(false)
            set.setDrawCircles(false)

            set.axisDependency = YAxis.AxisDependency.LEFT
            return set
        }

        private fun calcCubicIntensity(graph: SimpleGraph): Float {
            return graph.lineSmoothing * 0.1f
        }

        /**
         * Scales the width setting by 6/100, at least 1: 50 gives 3, 10 gives 1.
         */
        private fun calcLineWidth(graph: SimpleGraph): Float {
            return (6f * graph.lineWidth / 100).coerceAtLeast(1f)
        }

        /**
         * Exactly two labels are forced; the axis starts disabled, and updateGraph enables it only
         * when the graph shows a time axis.
         */
        private fun applyXAxisStyle(context: Context, xAxis: XAxis, chart: SimpleChart) {
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawLabels(true)
            xAxis.setDrawAxisLine(false)
            xAxis.setDrawGridLines(false)
            xAxis.setAvoidFirstLastClipping(true)
            xAxis.setLabelCount(2, true)
            xAxis.isEnabled = false
            xAxis.axisMinLabels = 2
            xAxis.axisMaxLabels = 2
            xAxis.valueFormatter = TimeAxisFormatter()

            xAxis.textColor = ThemeColors.resolveViewColor(chart, ThemeAttrs.chartTextColor)
            xAxis.typeface = ThemeTypefaces.getBoldTypeface(context)
            xAxis.textSize = 12f
        }

        /**
         * Applied to both y axes; only the left one is ever enabled again in this class, by
         * updateGraph.
         */
        private fun applyYAxisStyle(context: Context, yAxis: YAxis, chart: SimpleChart) {
            yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
            yAxis.setDrawZeroLine(false)
            yAxis.setDrawAxisLine(false)
            yAxis.setDrawGridLines(false)
            yAxis.setDrawLabels(false)
            yAxis.setLabelCount(2, true)
            yAxis.isEnabled = false
            yAxis.valueFormatter = DecimalAxisFormatter()
            yAxis.xOffset = 4f

            yAxis.textColor = ThemeColors.resolveViewColor(chart, ThemeAttrs.chartTextColor)
            yAxis.typeface = ThemeTypefaces.getBoldTypeface(context)

            yAxis.zeroLineColor = ThemeColors.resolveViewColor(chart, ThemeAttrs.chartAxisLineColor)
            // At least 2 px, so the line stays visible on low-density screens.
            yAxis.zeroLineWidth = 0.5f.dpToPxFloat().coerceAtLeast(2f)
            yAxis.axisLineColor = ThemeColors.resolveViewColor(chart, ThemeAttrs.chartAxisLineColor)
            yAxis.axisLineWidth = 0.5f.dpToPxFloat().coerceAtLeast(2f)
            yAxis.textSize = 12f
        }

        /**
         * Splits values into segments wherever the time between neighbouring readings is larger than [gap]
         */
        private fun ArrayList<Value>.forEachSegment(gap: Long, onSegment: (List<Entry>) -> Unit) {
            // Example: timestamps 0, 10, 11, 40 with gap 15 yield segments [0, 10, 11] and [40],
            // because only 40 - 11 = 29 exceeds 15.
            if (isEmpty()) return

            if (size == 1) {
                onSegment(map { Entry(it.x, it.y, it.ts) })
                return
            }

            var start = 0
            var index = 1
            while (index < size) {
                val prev = this[index - 1].ts
                val cur = this[index].ts

                if (cur - prev > gap) {
                    onSegment(this.subList(start, index).map { Entry(it.x, it.y, it.ts) }.toMutableList())
                    start = index
                }

                index++
            }

            // The last run is always emitted, so every value ends up in exactly one segment.
            onSegment(this.subList(start, size).map { Entry(it.x, it.y, it.ts) }.toMutableList())
        }

    }
}
