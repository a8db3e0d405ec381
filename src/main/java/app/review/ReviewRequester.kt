package app.review

import app.ui.layout.getZenbefenApp
import cc.zenbefen.core.activity.UrlActionActivity

/**
 * Requests in-app review with a timed behavior.
 * Once device tiles exist, the attempt is scheduled a minute later;
 * leaving the app while a review is pending postpones the attempt again.
 */
class ReviewRequester(
    private val appReviewManager: ReviewManager
) {

    private var reviewPending = false

    private fun requestReview(activity: UrlActionActivity) {
        // The flag is cleared only when the manager agrees to ask, so a refusal keeps the review
        // pending.
        if (!appReviewManager.shouldAsk()) return
        reviewPending = false
        ReviewPrefs.resetReviewAsked()

        val app = activity.getZenbefenApp()
        app.sessionTracker.trackEvent("bl_app_review_request")

        appReviewManager.launchReview(activity)
    }

    fun onActivityCreated(activity: UrlActionActivity) {
        // Read once per created activity; prepareReview runs only when a review may still be
        // requested.
        reviewPending = ReviewPrefs.isReviewAsked
        if (reviewPending) {
            appReviewManager.prepareReview(activity)
        }
    }

    fun onActivityPaused(activity: UrlActionActivity) {
        if (!reviewPending) return
        if (ReviewPrefs.reviewTimestamp < 0L) return
        // Each pause pushes the attempt a full minute ahead, so the request fires only after a
        // minute of uninterrupted foreground use.
        ReviewPrefs.postponeReview()
    }

    fun onActivityStarted(activity: UrlActionActivity) {
        if (!reviewPending) return
        val reviewTs = ReviewPrefs.reviewTimestamp

        // A negative value means no schedule yet (or prefs unavailable), not an overdue attempt.
        if (reviewTs < 0L) {
            val app = activity.getZenbefenApp()
            val hasTilesFromServer = app.dashboardRepository.tiles?.tiles?.isNotEmpty() == true
            // not yet scheduled - schedule once tiles are present
            if (hasTilesFromServer) {
                ReviewPrefs.postponeReview()
            }
        } else if (reviewTs - System.currentTimeMillis() <= 0L) {
            requestReview(activity)
        }
    }

}
