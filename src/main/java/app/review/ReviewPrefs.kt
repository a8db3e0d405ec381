package app.review

import android.content.SharedPreferences
import com.zenbefen.android.UiPreferences

/**
 * Preferences used by timed review requester.
 */
class ReviewPrefs {

    companion object {

        /**
         * Null when UiPreferences has no store yet; each member below then falls back to a fixed
         * result.
         */
        private val prefs: SharedPreferences?
            get() = UiPreferences.getPreferences()

        /**
         * Returns the timestamp for the next review request attempt.
         * Returns -1 if preferences are unavailable, the asked flag is set or no timestamp is stored.
         */
        val reviewTimestamp: Long
            get() {
                val sp = prefs ?: return -1
                if (sp.getBoolean("review_asked", false)) return -1
                val timeMs = sp.getLong("review_ts", 0)
                // A stored 0 means no attempt is scheduled, so it is reported as -1 like the other
                // cases.
                return if (timeMs == 0L) -1 else timeMs
            }

        /**
         * Returns asked flag
         */
        val isReviewAsked: Boolean
            get() {
                val sp = prefs
                // Defaults to true, so a fresh install counts as asked; this is the opposite of
                // the false default in reviewTimestamp.
                return sp == null || sp.getBoolean("review_asked", true)
            }

        /**
         * Clears the asked flag
         */
        fun resetReviewAsked() {
            val sp = prefs ?: return
            val editor = sp.edit()
            editor.putBoolean("review_asked", false)
            editor.apply()
        }

        /**
         * Delays/postpones next review request attempt
         */
        fun postponeReview() {
            val sp = prefs ?: return
            val editor = sp.edit()
            // Schedules the next attempt one minute from now, e.g. now = 1_000_000 ms gives
            // 1_060_000 ms.
            editor.putLong("review_ts", System.currentTimeMillis() + 60 * 1000L)
            editor.apply()
        }
    }
}
