package app.review

import android.app.Activity
import android.content.Context

/**
 * Platform-neutral hook for an in-app review flow, used by ReviewRequester.
 */
interface ReviewManager {

    /**
     * Prepare review manager
     */
    fun prepareReview(context: Context)

    /**
     * Whether the review flow may be launched
     */
    fun shouldAsk(): Boolean

    /**
     * Launch review flow
     */
    fun launchReview(activity: Activity)
}
