/*
 * Repeats a request for a tour's order list and organization tour every minute on the main thread.
 * scheduleTour records the tour id, cancels pending messages and posts a delayed message carrying
 * a TourData. Handling that message sends both actions and posts the next one, so the loop runs
 * until deactivate or release removes it. release also unregisters from the dispatcher and drops
 * it, after which a message that is still queued sends nothing.
 */
package app.dashboard.cache

import android.os.Handler
import android.os.Looper
import android.os.Message
import cc.zenbefen.service.ZenbefenService
import cc.zenbefen.service.ServerActionDispatcher
import cc.zenbefen.service.workers.TrackingWorker
import com.zenbefen.android.model.core.tracking.Tour
import com.zenbefen.android.model.protocol.action.tracking.GetOrganizationTourAction
import com.zenbefen.android.model.protocol.action.tracking.GetTourOrderListAction

/** Tour manager class. Keep track of current active tour and schedule sending requests to server to get tour order and
 * organization tour every minute. */
open class TourScheduler(dispatcher: ServerActionDispatcher) : TrackingWorker {

    private var activeTourId: Long = 0L
    private var service: ServerActionDispatcher? = dispatcher
    private val handler: Handler = Handler(Looper.getMainLooper(), Handler.Callback { message ->
        when (message.what) {
            schedule -> {
                val tourData = message.obj
                if (tourData is TourData) {
                    service?.send(GetTourOrderListAction(tourData.tourId))
                    service?.send(GetOrganizationTourAction(tourData.tourId))

                    scheduleTourMessage(tourData)
                }
                return@Callback true
            }
            else -> {
                return@Callback handleOtherMessage(message)
            }
        }
    })

    override val tourId: Long
        get() = activeTourId

    /**
     * Subclasses receive every message code other than the schedule code here; returning false
     * leaves the message unhandled.
     */
    protected open fun handleOtherMessage(msg: Message): Boolean = false

    private fun scheduleTourMessage(tourData: TourData) {
        handler.sendMessageDelayed(handler.obtainMessage(schedule, tourData), periodInMillis)
    }

    override fun scheduleTour(service: ZenbefenService, tour: Tour) {
        this.activeTourId = tour.id
        // Cancelling first keeps a single loop running when a new tour replaces the old one.
        handler.removeMessages(schedule)
        scheduleTourMessage(TourData(tour.deviceId, tour.id))
    }

    override fun deactivate() {
        handler.removeMessages(schedule)
    }

    override fun release() {
        handler.removeMessages(schedule)
        service?.unregister(this)
        service = null
    }

    companion object {
        private const val periodInMillis = 60 * 1000L
        private const val schedule = 100
    }
}
