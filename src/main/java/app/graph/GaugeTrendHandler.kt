/*
 * Keeps the trend indicator of EnhancedGauge widgets current by repeatedly requesting value deltas
 * and writing the results into the widgets. onWidgetAdded stores the service's handler and starts
 * a per-stream loop. In that loop scheduleTrendRefresh sends a GetValueDeltaAction and posts a
 * main-looper message whose handling repeats the cycle. ValueDeltaResponse results set
 * trendFluctuation on every matching gauge and go out as one combined refresh. A device
 * SyncValueResponse restarts the loop when the gauge's last fluctuation timestamp is stale.
 * onRefresh cancels all pending messages and drops the stored service; until onWidgetAdded sets it
 * again, scheduleTrendRefresh still queues messages but sends no action.
 */
package app.graph

import android.os.Handler
import android.os.Looper
import app.dashboard.cache.WidgetHandler
import cc.zenbefen.service.ZenbefenService
import cc.zenbefen.service.ZenbefenServiceHandler
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.GraphPeriod
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.OnePinWidget
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.displays.EnhancedGauge
import com.zenbefen.android.model.protocol.CombinedResponse
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.widget.GetValueDeltaAction
import com.zenbefen.android.model.protocol.response.widget.RefreshPageWidgetResponse
import com.zenbefen.android.model.protocol.response.widget.RefreshTileWidgetResponse
import com.zenbefen.android.model.protocol.response.widget.SyncValueResponse
import com.zenbefen.android.model.protocol.response.widget.ValueDeltaResponse

class GaugeTrendHandler(
    dashBoardType: DashBoardType,
    panelId: Int,
    actionTs: Long,
    pageType: PageType?,
    pageIndex: Int
) : WidgetHandler(
    WidgetType.ENHANCED_GAUGE,
    dashBoardType,
    panelId,
    actionTs,
    pageType,
    pageIndex,
    intArrayOf(73, 20)
) {

    /**
     * Null before the first onWidgetAdded and after onRefresh; the ?. call in scheduleTrendRefresh
     * then skips sending the action.
     */
    private var service: ZenbefenServiceHandler? = null
    /**
     * Runs on the main looper and only consumes messages whose what equals the dataStreamId in arg2
     * and that carry a GraphPeriod in obj, so each handled message reschedules itself until
     * onRefresh clears the queue.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        val period = msg.obj
        // Returning false passes a non-matching message to the Handler's own handleMessage instead
        // of restarting a loop.
        if (msg.what == msg.arg2 && period is GraphPeriod) {
            scheduleTrendRefresh(msg.arg1, msg.arg2, period)
            true
        } else {
            false
        }
    }

    /**
     * Sends one GetValueDeltaAction now, then queues the next run for half the trend period.
     * Messages are keyed by dataStreamId, the same "what" that removeMessages uses, so a new run
     * replaces the pending one for that stream.
     */
    private fun scheduleTrendRefresh(deviceId: Int, dataStreamId: Int, period: GraphPeriod) {
        // refresh immediately
        service?.sendActionDelayed(
            GetValueDeltaAction(
                dashBoardType, deviceId, dataStreamId, period, pageType, pageIndex
            ), 0
        )

        // schedule refresh
        handler.removeMessages(dataStreamId)
        // The message carries what = dataStreamId, arg1 = deviceId, arg2 = dataStreamId and obj =
        // period, which is what the handler callback checks. With count 24 and scale 3600000, for
        // example, the product 86400000 is halved to a delay of 43200000.
        handler.sendMessageDelayed(
            handler.obtainMessage(dataStreamId, deviceId, dataStreamId, period),
            (period.count * period.granularity.scale / 2).toLong()
        )
    }

    override fun onRefresh(zenbefenService: ZenbefenService) {
        // The null token removes every callback and message on this handler, so every stream's
        // loop stops, not just one.
        handler.removeCallbacksAndMessages(null)
        service = null
    }

    override fun onWidgetAdded(service: ZenbefenService, widget: Widget) {
        // Kept so scheduled refreshes can send actions without a ZenbefenService argument.
        this.service = service.handler

        // Unchecked cast: a widget that is not an EnhancedGauge throws ClassCastException here.
        val eg = widget as EnhancedGauge
        // The loop starts only with positive ids and the trend indicator enabled; a null
        // trendPeriod also leaves the gauge without refreshes.
        if (eg.dataStreamId > 0 &&
            eg.targetId > 0 &&
            eg.isShowTrendIndicator
        ) {
            val trendPeriod = eg.trendPeriod
            if (trendPeriod != null) {
                scheduleTrendRefresh(eg.targetId, eg.dataStreamId, trendPeriod)
            }
        }
    }

    override fun onWidgetChanged(service: ZenbefenService, widget: Widget) {
        val ow: OnePinWidget = widget as EnhancedGauge
        // Only this stream's pending message is cancelled and nothing here reschedules it; it
        // resumes through onWidgetAdded or the stale-timestamp check on SyncValueResponse.
        handler.removeMessages(ow.dataStreamId)
    }

    override fun onServerResponse(zenbefenService: ZenbefenService, response: ServerResponse) {
        // Failed responses are dropped before any type check.
        if (!response.isSuccess) return

        if (response is ValueDeltaResponse) {
            // A null objectBody or value ends handling; the number is converted to Double here and
            // stored as Float below.
            val value = response.objectBody?.value?.toDouble() ?: return
            val profileDeviceId = response.deviceId
            val list = getWidgetList(zenbefenService) ?: return
            val deviceWidgets =
                list.findWidgetsByTargetIdAndDataStreamId(
                    profileDeviceId,
                    response.dataStreamId
                )
            if (deviceWidgets.isEmpty()) return
            // Refreshes are collected first so that all matching gauges are redrawn by a single
            // dispatch.
            var responses = emptyArray<ServerResponse>()
            for (widget in deviceWidgets) {
                if (widget is EnhancedGauge) {
                    widget.trendFluctuation = value.toFloat()
                    when (dashBoardType) {
                        DashBoardType.TILE -> {
                            val rp =
                                RefreshTileWidgetResponse.obtain(0, widget.id, widget.targetId)
                            responses = responses + rp
                        }
                        // GROUP dashboards use the page refresh response; any other type updates
                        // the gauge without a refresh.
                        DashBoardType.PAGE, DashBoardType.GROUP -> {
                            val rp = RefreshPageWidgetResponse.obtain(
                                0,
                                widget.id,
                                widget.targetId
                            )
                            responses = responses + rp
                        }
                        else -> {
                        }
                    }
                }
            }
            if (responses.isNotEmpty()) {
                // Wrapping the collected refreshes in one CombinedResponse means one dispatch
                // covers every matching gauge.
                val rp = CombinedResponse.obtain((-21).toShort())
                for (response in responses) {
                    rp.add(response)
                }
                zenbefenService.dispatchResponse(rp)
            }
        } else if (response is SyncValueResponse) {
            // Only successful device-sync responses for enhanced gauges whose targetId equals this
            // panel are considered.
            if (response.isDeviceSync && response.isSuccess &&
                response.widgetType == WidgetType.ENHANCED_GAUGE && response.targetId == panelId
            ) {
                val widgetList = getWidgetList(zenbefenService) ?: return
                val widget =
                    widgetList.get(response.widgetId)
                if (widget is EnhancedGauge) {
                    val lastTs = widget.lastTrendFluctuationTs
                    // older than five minutes
                    if (lastTs < System.currentTimeMillis() - 300000) {
                        val period = widget.trendPeriod
                        if (period != null && widget.isShowTrendIndicator) {
                            scheduleTrendRefresh(widget.targetId, widget.dataStreamId, period)
                        }
                    }
                }
            }
        }
    }
}
