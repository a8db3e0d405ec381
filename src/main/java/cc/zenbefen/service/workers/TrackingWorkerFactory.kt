package cc.zenbefen.service.workers

import cc.zenbefen.service.ServerActionDispatcher

/**
 * Implemented by an Application that brings its own tracking worker; the service falls back to
 * the default one when this returns null.
 */
interface TrackingWorkerFactory {

    fun createTrackingWorker(dispatcher: ServerActionDispatcher): TrackingWorker?
}
