/*
 * Passes BaseTracker's user-id and collection-enabled changes on to Firebase Crashlytics.
 */
package app.di

import com.zenbefen.android.BaseTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsLogger : BaseTracker() {

    /**
     * If getInstance throws any Throwable, the field stays null and both overrides do nothing.
     */
    private val crashlytics: FirebaseCrashlytics? = try {
        FirebaseCrashlytics.getInstance()
    } catch (t: Throwable) {
        null
    }

    override fun onUserIdChanged(userId: String) {
        crashlytics?.setUserId(userId)
    }

    override fun onEnabledChanged(enabled: Boolean) {
        crashlytics?.setCrashlyticsCollectionEnabled(enabled)
    }

}
