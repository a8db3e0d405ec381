/*
 * Rejects analytics event names that clash with reserved ones. A name fails if it starts with
 * firebase_, ga_ or google_, or if it exactly matches an entry in EVENT_NAMES. Null or empty input
 * counts as valid.
 */
package app.validation

class FirebaseEventNameValidator : Validator {

    override fun isValid(string: String?): Boolean {
        // Example: 'ga_click' fails on its prefix, 'session_start' fails the list lookup, and
        // 'my_event' passes.
        return if (string != null && !string.isEmpty()) {
            // Prefixes are matched case-sensitively, so 'Firebase_x' passes this check.
            if (string.startsWith("firebase_") || string.startsWith("ga_")
                || string.startsWith("google_")
            )
                false
            else !EVENT_NAMES.contains(string)
        } else {
            true
        }
    }

    companion object {

        /**
         * Only exact, case-sensitive matches count, and contains scans the array linearly.
         */
        private val EVENT_NAMES =
            arrayOf(
                "ad_activeview",
                "ad_click",
                "ad_exposure",
                "ad_impression",
                "ad_query",
                "ad_reward",
                "adunit_exposure",
                "app_background",
                "app_clear_data",
                "app_exception",
                "app_remove",
                "app_store_refund",
                "app_store_subscription_cancel",
                "app_store_subscription_convert",
                "app_store_subscription_renew",
                "app_update",
                "app_upgrade",
                "dynamic_link_app_open",
                "dynamic_link_app_update",
                "dynamic_link_first_open",
                "error",
                "first_open",
                "first_visit",
                "in_app_purchase",
                "notification_dismiss",
                "notification_foreground",
                "notification_open",
                "notification_receive",
                "os_update",
                "session_start",
                "session_start_with_rollout",
                "user_engagement"
            )

    }

}
