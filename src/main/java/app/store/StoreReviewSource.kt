package app.store

import android.app.Activity
import android.content.Context
import app.review.ReviewManager

/**
 * The review source of builds without a store's in-app review service: it never asks, so the
 * shell's review requester stays idle.
 */
class StoreReviewSource : ReviewManager {
    override fun prepareReview(context: Context) {
    }

    override fun shouldAsk(): Boolean = false

    override fun launchReview(activity: Activity) {
    }
}
