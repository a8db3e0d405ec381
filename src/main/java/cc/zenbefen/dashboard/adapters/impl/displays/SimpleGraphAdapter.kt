/*
 * Connects a SimpleChart for one SimpleGraph widget to server requests and to two text rows: a
 * summary row for the aggregated value and a highlight row for a touched point. Period picks,
 * load-more and refresh from the chart all go through loadGraphPage, which records the page and a
 * loading flag on the SimpleGraph and sends a graph data action through the WidgetEventHandler.
 * Callers set graph, dataRequester, pageId, dashboardType and the formatting fields before events
 * arrive; while graph is null every callback returns at once. reset detaches the graph, requester
 * and cache.
 */
package cc.zenbefen.dashboard.adapters.impl.displays

import app.widget.adapter.WidgetEventHandler
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cc.zenbefen.dashboard.DashboardStrings
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialTextView
import cc.zenbefen.dashboard.views.simplegraph.SimpleChart
import cc.zenbefen.dashboard.views.supergraph.GraphPeriodPickerView
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.GraphPeriod
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.widget.displays.SimpleGraph
import com.zenbefen.android.model.protocol.action.widget.graph.GetGraphDataAction
import com.zenbefen.android.model.protocol.action.widget.graph.GetGroupGraphDataAction
import com.zenbefen.android.utils.cache.AppCache
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.datastream.format.ValueLabel
import java.text.DecimalFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

internal class SimpleGraphAdapter(
        private val simpleChart: SimpleChart,
        private val summaryLayout: LinearLayout,
        private val summaryValue: WidgetZenbefenMaterialTextView,
        private val highlightLayout: LinearLayout,
        private val highlightLabel: TextView,
        private val highlightValue: WidgetZenbefenMaterialTextView
) : SimpleChart.SimpleChartListener,
        OnChartValueSelectedListener,
        GraphPeriodPickerView.OnGraphPeriodSelectedListener {

    /**
     * Fixed at construction; turns point timestamps into local time for the highlight label.
     */
    private val zoneId = ZoneId.systemDefault()

    var graph: SimpleGraph? = null
    var pageId: Long = 0
    var pageType: PageType? = null
    var pageSize: Int = 0
    var dataRequester: WidgetEventHandler? = null
    var appCache: AppCache? = null
    /**
     * When true the summary row fades in and out opposite the highlight row; when false its alpha
     * is left alone.
     */
    var summaryAnimated: Boolean = false

    var lastText: CharSequence? = null

    var units: String? = null
    var timeFormatter: DateTimeFormatter? = null
    var dashboardType: DashBoardType = DashBoardType.TILE
    /**
     * Number format for both the summary and highlight values, without fraction digits by default.
     */
    var valueFormat: DecimalFormat = DecimalsFormat.NO_FRACTION.localeDecimalFormat

    override fun onPeriodSelected(pickerView: GraphPeriodPickerView, period: GraphPeriod) {
        val wg: SimpleGraph = this.graph ?: return
        // Picking the current period again, or any period on an inactive widget, does nothing.
        // Otherwise the chart is cleared and its empty text set before the request, so the old
        // period's data is not shown while loading.
        if (wg.period != period && wg.isActive) {
            wg.period = period
            simpleChart.setNoDataText(simpleChart.resources.getString(DashboardStrings.no_data_for_period))
            simpleChart.clearData()

            val analytics = wg.analytics
            if (analytics != null
                    && analytics.enabled
            ) {
                val eventName = analytics.title
                // The analytics event is sent only when analytics is enabled and its title is
                // non-empty; it pairs the title with the period label.
                if (eventName != null && eventName.isNotEmpty()) {
                    val requester: WidgetEventHandler? = this.dataRequester
                    requester?.sendPair(eventName, period.label)
                }
            }

            // The chosen period is stored in the graph cache entry keyed by dashboard type, target
            // and widget id; with no cache or no entry this is skipped.
            val widgetCache = appCache?.welteRaCache?.getGraphCache(dashboardType, wg.targetId, wg.id)
            if (widgetCache != null) {
                widgetCache.graphPeriod = period
            }

            // A new period always starts again from page 0.
            loadGraphPage(0)
        }
    }

    override fun onLoadMore(chart: SimpleChart) {
        val wg: SimpleGraph = this.graph ?: return
        // Prevents overlapping requests and requests past the last page; otherwise the next page
        // after periodPage is loaded.
        if (wg.isOnLoading || wg.isLastPageReached) return
        loadGraphPage(wg.periodPage + 1)
    }

    override fun onRefresh(chart: SimpleChart) {
        val wg: SimpleGraph = this.graph ?: return
        // Refresh is blocked only while loading and always restarts at page 0.
        if (wg.isOnLoading) return
        loadGraphPage(0)
    }

    /**
     * Restores the summary row if animated and fades the highlight row out, setting it GONE only
     * when the fade ends so it stays visible during the animation.
     */
    override fun onNothingSelected() {
        if (summaryAnimated) {
            summaryLayout.animate().alpha(1f)
                    .setDuration(
                            summaryLayout.resources.getInteger(
                                    android.R.integer.config_mediumAnimTime
                            ).toLong()
                    )
                    .start()
        }

        val animator = highlightLayout.animate()
                .alpha(0f)
                .setDuration(
                        summaryLayout.resources.getInteger(android.R.integer.config_mediumAnimTime)
                                .toLong()
                )

        animator.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                highlightLayout.visibility = View.GONE
            }
        })

        animator.start()
    }

    override fun onAggregatedValue(chart: SimpleChart, value: Float) {
        // Units are appended only when summary units are enabled and units is non-empty; the
        // suffix gets its own styling from ValueLabel.
        summaryValue.text = if (this.graph?.isSummaryUnitsEnabled == true) {
            val units = this.units
            if (units.isNullOrEmpty()) {
                valueFormat.format(value)
            } else {
                val builder = SpannableStringBuilder()
                        .append(valueFormat.format(value))
                        .append(ValueLabel.styleSuffixWithTypeface(units))
                builder
            }
        } else {
            valueFormat.format(value)
        }
    }

    /**
     * A null entry or highlight fades the highlight row in and the summary out without touching
     * their texts; a real selection only updates the texts and does not change visibility.
     */
    override fun onValueSelected(entry: Entry?, h: Highlight?) {
        if (entry == null || h == null) {
            if (summaryAnimated) {
                summaryLayout.animate()
                        .alpha(0f)
                        .setDuration(
                                summaryLayout.resources.getInteger(
                                        android.R.integer.config_mediumAnimTime
                                ).toLong()
                        )
                        .start()
            }

            val animator = highlightLayout.animate()
                    .alpha(1f)
                    .setDuration(
                            summaryLayout.resources.getInteger(android.R.integer.config_mediumAnimTime)
                                    .toLong()
                    )

            animator.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Made visible when the fade starts so the alpha change can be seen.
                    highlightLayout.visibility = View.VISIBLE
                }
            })
            animator.start()
        } else {
            // entry.data must be a Long of epoch milliseconds, or the cast throws; with no
            // timeFormatter the label becomes null.
            highlightLabel.text = timeFormatter?.format(
                    Instant.ofEpochMilli(entry.data as Long).atZone(zoneId)
            )

            //process units
            highlightValue.text = run {
                val units = this.units
                // && binds tighter than ||: the number is plain when units is empty, or when the
                // summary is enabled but summary units are not. Summary enabled with units off and
                // units "kW" gives the bare number.
                if (units.isNullOrEmpty() || graph?.isSummaryEnabled == true && graph?.isSummaryUnitsEnabled != true) {
                    valueFormat.format(entry.y)
                } else {
                    val builder = SpannableStringBuilder()
                            .append(valueFormat.format(entry.y))
                            .append(ValueLabel.styleSuffixWithTypeface(units))
                    builder
                }
            }
        }
    }

    /**
     * Returns without any change if the requester or graph is missing; otherwise periodPage and
     * isOnLoading are set before sending so the guards in onLoadMore and onRefresh see them.
     */
    private fun loadGraphPage(page: Int) {
        val requester: WidgetEventHandler = this.dataRequester ?: return
        val wg: SimpleGraph = this.graph ?: return
        wg.periodPage = page
        wg.isOnLoading = true

        when (dashboardType) {
            DashBoardType.TILE -> {
                requester.onServerAction(
                        GetGraphDataAction.createGetTileSimpleGraphDataAction(
                                wg, pageId, wg.period, page
                        )
                )
            }
            DashBoardType.PAGE -> {
                // Page requests go out only when pageType is set, and also carry pageSize.
                pageType?.let { ptype ->
                            requester.onServerAction(
                                    GetGraphDataAction.createGetPageSimpleGraphDataAction(wg,
                                                                                          pageId,
                                                                                          wg.period,
                                                                                          page,
                                                                                          ptype,
                                                                                          pageSize)
                            )
                        }
            }
            DashBoardType.GROUP -> {
                // The group action takes no page number, so the page is only recorded on the
                // graph.
                requester.onServerAction(GetGroupGraphDataAction(wg.id, wg.targetId, wg.period))
            }
            else -> {
                // Any other dashboard type uses the tile request.
                requester.onServerAction(
                        GetGraphDataAction.createGetTileSimpleGraphDataAction(
                                wg, pageId, wg.period, page
                        )
                )
            }
        }
    }

    /**
     * Afterwards every callback returns early; pageId, units, formatters and the other fields keep
     * their values.
     */
    fun reset() {
        graph = null
        dataRequester = null
        appCache = null
    }
}
