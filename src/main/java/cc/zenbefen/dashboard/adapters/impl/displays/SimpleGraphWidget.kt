/*
 * Binds a SimpleGraph widget model to a chart layout and keeps its header, summary, period picker
 * and full-screen button in step with the model. initView looks up the views and builds a
 * SimpleGraphAdapter presenter, which it registers as the chart's listener, value-selection
 * listener and period-selection listener. bindWidget must run after initView: it pushes model data
 * into the chart, shows or hides the optional sections, and sets the presenter's units, time
 * formatter and value format. setCache and attachHandler forward the cache and the event handler
 * to the presenter, and releaseView resets the presenter and detaches everything.
 */
package cc.zenbefen.dashboard.adapters.impl.displays

import android.content.Context
import android.text.format.DateFormat
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.DashboardStrings
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialTextView
import cc.zenbefen.dashboard.views.simplegraph.SimpleChart
import cc.zenbefen.dashboard.views.supergraph.GraphPeriodPickerView
import cc.zenbefen.theme.material.ZenbefenMaterialIconView
import cc.zenbefen.theme.utils.TouchAreaExpander
import app.util.TimeFormats
import app.widget.adapter.CachedWidget
import app.widget.adapter.WidgetEventHandler
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.enums.GraphGranularityType
import com.zenbefen.android.model.core.enums.GraphPeriod
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.displays.SimpleGraph
import com.zenbefen.android.model.core.widget.displays.supergraph.AggregationFunction
import com.zenbefen.android.utils.cache.AppCache
import java.text.DecimalFormat
import java.time.format.DateTimeFormatter

class SimpleGraphWidget : CachedWidget {

    companion object {

        /**
         * Uses the alternate layout, while the no-argument constructor uses
         * DashboardLayouts.simpleGraph.
         */
        fun newInstance(): SimpleGraphWidget {
            return SimpleGraphWidget(DashboardLayouts.simpleGraphAlt)
        }

        /**
         * Chooses the time label pattern from the period's granularity. DAILY gives "MMM dd" and
         * MONTHLY gives "MMM, yyyy". Any other granularity shows the time and the day, either as
         * 24-hour "HH:mm" or as 12-hour "hh:mm a" with an AM/PM marker.
         */
        private fun buildFormatter(period: GraphPeriod, is24Hour: Boolean): DateTimeFormatter {
            return when (period.granularity) {
                GraphGranularityType.DAILY -> {
                    TimeFormats.formatterForPattern("MMM dd")
                }
                GraphGranularityType.MONTHLY -> {
                    TimeFormats.formatterForPattern("MMM, yyyy")
                }
                else -> {
                    val format = if (is24Hour) "HH:mm, MMM dd" else "hh:mm a, MMM dd"
                    TimeFormats.formatterForPattern(format)
                }
            }
        }

    }

    private var secondaryValue: WidgetZenbefenMaterialTextView? = null
    private var graphView: SimpleChart? = null
    private var periodView: GraphPeriodPickerView? = null
    private var fullScreenView: ZenbefenMaterialIconView? = null

    /**
     * Created in initView and set back to null in releaseView, so every later use goes through a
     * null-safe call.
     */
    private var chartPresenter: SimpleGraphAdapter? = null
    /**
     * Click listener for the full-screen button; bindWidget gives it the widget id and
     * attachHandler gives it the handler.
     */
    private var iconListener: WidgetClickListener? = null

    /**
     * TextView on the top of the widget to display given label. <br></br>
     * Must exist in chart layout, declared by [DashboardIds.title]
     */
    private var titleTextView: WidgetZenbefenMaterialTextView? = null

    /**
     * Root view of the summary section.
     */
    private var summaryRoot: LinearLayout? = null

    /**
     * TextView that represents the summary caption.
     */
    private var summaryTextView: TextView? = null

    /**
     * Summary value.
     */
    private var summaryValue: WidgetZenbefenMaterialTextView? = null

    /**
     * Layout that represents secondary info like summary text+value or label of the widget
     */
    private var secondaryRoot: LinearLayout? = null

    /**
     * TextView that represents secondary text like the widget label if no summary mode is used
     */
    private var secondaryTextView: TextView? = null

    constructor() : super(DashboardLayouts.simpleGraph)

    constructor(layoutId: Int) : super(layoutId)

    /**
     * The cast throws ClassCastException for any widget that is not a SimpleGraph, and the
     * graphView!! below throws if initView has not found the chart.
     */
    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        widget as SimpleGraph
        val dataStream = adaptWidgetStream(widget)

        // The last three flags come from the model: whether the summary is enabled, whether a
        // header exists (summary enabled or a non-empty label), and whether the widget has full
        // screen enabled or more than one selected period.
        graphView?.updateGraph(widget,
                dataStream,
                isActive,
                widget.isSummaryEnabled,
                widget.isSummaryEnabled || !widget.label.isNullOrEmpty(),
                widget.isFullScreenEnabled || widget.selectedPeriods.size > 1)

        titleTextView?.let {
            if (widget.label.isNullOrEmpty()) {
                // Visibility is written only when it actually changes, here and for the other
                // sections below.
                if (it.visibility == View.VISIBLE) {
                    it.visibility = View.GONE
                }
            } else {
                it.setThemeDependantTextColor(widget.titleColor.int)
                it.text = widget.label
                it.gravity = widget.labelAlignment.getGravity(Gravity.TOP)

                val titleFontSize = widget.titleFontSize
                it.setFontSize(titleFontSize)

                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }
        }

        // Reads the system 12/24-hour setting, which buildFormatter uses further down.
        val is24hours = DateFormat.is24HourFormat(graphView!!.context)

        // The summary is hidden when it is disabled, and also when the widget has no values at
        // all; in both cases the presenter is told not to animate it.
        if (!widget.isSummaryEnabled || widget.values.isEmpty()) {
            summaryRoot?.let {
                if (it.visibility == View.VISIBLE) {
                    it.visibility = View.GONE
                }
            }
            chartPresenter?.summaryAnimated = false
        } else { // showing summary
            chartPresenter?.summaryAnimated = true

            summaryTextView?.let {
                val resources = it.resources

                // Picks one of four caption templates: average or other aggregation, each with or
                // without data scrolling. The chosen template is then filled with the label of the
                // current period.
                val stringMiddle = if (widget.aggregation == AggregationFunction.AVG) {
                    if (widget.isDataScrollingEnabled) {
                        DashboardStrings.summaryAverageScrolling
                    } else {
                        DashboardStrings.summaryAverage
                    }
                } else if (widget.isDataScrollingEnabled) {
                    DashboardStrings.summaryAggregateScrolling
                } else {
                    DashboardStrings.summaryAggregate
                }

                it.text = resources.getString(stringMiddle, resources.getString(widget.period.labelResId))
                // The presenter keeps the caption text that was just shown.
                chartPresenter?.lastText = it.text
            }

            summaryRoot?.let {
                if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE
            }
        }

        summaryValue?.let {
            it.setThemeDependantTextColor(widget.summaryColor.int)

            val summaryFont = widget.summaryFontSize
            it.setFontSize(summaryFont)
        }

        // The secondary value uses MEDIUM unless the summary is enabled, in which case it uses the
        // summary font size.
        var fontSize: FontSize? = FontSize.MEDIUM
        secondaryValue?.let {
            it.setThemeDependantTextColor(widget.summaryColor.int)
            if (widget.isSummaryEnabled)
                fontSize = widget.summaryFontSize
            it.setFontSize(fontSize!!)
        }

        periodView?.let {
            // The picker appears only when two or more periods are selected; with zero or one it
            // is hidden and not updated.
            if (widget.selectedPeriods.size >= 2) {
                it.updatePeriods(widget.period, widget.selectedPeriods)
                if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE
            } else if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
            }
        }

        fullScreenView?.let {
            if (widget.isFullScreenEnabled) {
                if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE
            } else if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
            }
        }

        chartPresenter?.let {
            it.graph = widget
            it.dashboardType = dashboardType
            it.pageSize = pageIndex
            it.pageType = pageType
            it.pageId = lastUpdateTime

            // An empty unit suffix becomes null, so the presenter gets null both when the stream
            // has no units and when the suffix is blank.
            var suffix = dataStream?.units?.suffix
            if (suffix != null && suffix.isEmpty()) {
                suffix = null
            }
            it.units = suffix

            it.timeFormatter = buildFormatter(widget.period, is24hours)

            // A DoubleValueType stream uses its own locale format, with one extra fraction digit
            // for AVG (2 digits become 3). Any other type gets one fraction digit for AVG and none
            // for other aggregations.
            var valueFormat: DecimalFormat
            val valueType = dataStream?.valueType
            if (valueType is DoubleValueType) {
                valueFormat = valueType.getLocaleDecimalFormat()
                if (widget.aggregation == AggregationFunction.AVG) {
                    valueFormat.maximumFractionDigits += 1
                }
            } else {
                if (widget.aggregation == AggregationFunction.AVG) {
                    valueFormat = DecimalsFormat.FRACTION_1.localeDecimalFormat
                } else {
                    valueFormat = DecimalsFormat.NO_FRACTION.localeDecimalFormat
                }
            }

            it.valueFormat = valueFormat
        }

        iconListener?.setPosition(widget.id)
    }

    /**
     * initView also copies the cache into the presenter, so the presenter gets it whichever of the
     * two methods runs first.
     */
    override fun setCache(cache: AppCache?) {
        super.setCache(cache)
        chartPresenter?.appCache = cache
    }

    /**
     * The six views that the presenter needs are unwrapped with !!, so a layout without the chart,
     * summary layout or secondary layout, or their value and text views, throws a
     * NullPointerException here.
     */
    override fun initView(context: Context, view: View, widget: Widget) {
        titleTextView = view.findViewById(DashboardIds.title)
        graphView = view.findViewById(DashboardIds.chart)
        periodView = view.findViewById(DashboardIds.periodPicker)
        fullScreenView = view.findViewById(DashboardIds.fullScreenButton)

        summaryRoot = view.findViewById(DashboardIds.summaryLayout)
        summaryTextView = summaryRoot?.findViewById(DashboardIds.summaryText)
        summaryValue = summaryRoot?.findViewById(DashboardIds.summaryValue)
        // Clears any leftover text in the summary value.
        summaryValue?.text = ""

        secondaryRoot = view.findViewById(DashboardIds.secondaryLayout)
        secondaryTextView = secondaryRoot?.findViewById(DashboardIds.secondaryText)
        secondaryValue = secondaryRoot?.findViewById(DashboardIds.secondaryValue)

        chartPresenter = SimpleGraphAdapter(graphView!!, summaryRoot!!, summaryValue!!, secondaryRoot!!, secondaryTextView!!, secondaryValue!!)
        chartPresenter!!.appCache = cache

        // The same presenter instance handles chart callbacks, value selection and period
        // selection.
        graphView?.simpleChartListener = chartPresenter
        graphView?.setOnChartValueSelectedListener(chartPresenter)
        periodView?.setOnGraphPeriodSelectedListener(chartPresenter!!)

        iconListener = WidgetClickListener()
        fullScreenView?.let {
            it.setOnClickListener(iconListener)
            // TouchAreaExpander is given both the button and the root view, and runs on each
            // layout change of the button.
            it.addOnLayoutChangeListener(TouchAreaExpander(it, view))
        }
    }

    /**
     * The presenter is reset and all listeners are detached before the view references are
     * dropped.
     */
    override fun releaseView(view: View) {
        chartPresenter?.reset()
        chartPresenter = null

        iconListener?.clearListener()
        iconListener = null

        graphView?.simpleChartListener = null
        graphView?.setOnChartValueSelectedListener(null)
        graphView?.clear()

        periodView?.setOnGraphPeriodSelectedListener(null)
        fullScreenView?.setOnClickListener(null)

        titleTextView = null
        graphView = null
        periodView = null
        fullScreenView = null

        summaryRoot = null
        summaryTextView = null
        summaryValue = null
    }

    /**
     * If this runs before initView, the presenter and icon listener are still null and the handler
     * reaches neither of them.
     */
    override fun attachHandler(view: View, handler: WidgetEventHandler?) {
        super.attachHandler(view, handler)

        chartPresenter?.dataRequester = handler
        iconListener?.setListener(handler)
    }

}
