package cc.zenbefen.service.workers

import cc.zenbefen.service.ZenbefenService
import com.zenbefen.android.model.core.tracking.Tour

/**
 * Keeps one tour up to date while the service runs: scheduled with the current tour, deactivated
 * when the tour changes or ends, released when the service stops.
 */
interface TrackingWorker {

    /** Id of the tour this worker was last scheduled with. */
    val tourId: Long

    fun scheduleTour(service: ZenbefenService, tour: Tour)

    fun deactivate()

    fun release()
}
