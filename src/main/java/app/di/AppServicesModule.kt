/*
 * Builds the app-wide services: push token and permission text providers, server connection data,
 * analytics and crash trackers, the cache, the developer mode and capability checks. Every method
 * except createDeveloperMode builds a new object on each call, so sharing one instance is up to
 * the caller. createZenbefenAnalytics only wraps an AnalyticsTracker it is given, normally the one
 * createAnalytics has already initialized. createServerData reads the host and port from
 * AppPreferences and the app id and dispatcher mail from resources.
 */
package app.di

import android.content.Context
import app.analytics.AnalyticsTracker
import tokens.TokenProvider
import app.device.capability.Capabilities
import permission.PermissionDataProvider
import app.repository.AccountRepository
import app.analytics2.FirebaseEventTracker
import com.zenbefen.android.R
import cc.zenbefen.notifications.firebase.PushTokenProvider
import com.zenbefen.android.AppPreferences
import com.zenbefen.android.BaseTracker
import com.zenbefen.android.AnalyticsTracker as ZenbefenAnalytics
import com.zenbefen.android.model.additional.DeveloperMode
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.utils.cache.AppCache
import permission.text.PermissionTextProvider

class AppServicesModule {

    fun createPushNotifier(): TokenProvider = PushTokenProvider()

    fun createStorage(): PermissionDataProvider = PermissionTextProvider()

    /**
     * The stored server and port (AppPreferences, which fall back to the bundled ones) serve
     * both the HTTP client and the server connection.
     */
    fun createServerData(
        context: Context,
        accountRepository: AccountRepository,
    ): ServerData {
        // A port other than 443 goes with the host.
        val preferences = AppPreferences.getInstance()
        // A null stored server falls back to the bundled server_host string.
        val serverHost = preferences.server ?: context.getString(R.string.server_host)
        val serverPort = preferences.port
        // For example, port 8080 gives "<server>:8080", while port 443 leaves the host bare; host
        // and mainHost get the same value.
        val host = if (serverPort == 443) serverHost else "$serverHost:$serverPort"
        val appId = context.getString(R.string.zenbefen_app_id)
        // The dispatcher mail is set only when the app_sign_up_dispatcher_email_notice flag is
        // true, otherwise it stays null.
        val appDispatcherMail =
            if (context.resources.getBoolean(R.bool.app_sign_up_dispatcher_email_notice)) context.getString(
                R.string.app_email_dispatcher
            ) else null
        return ServerData(
            host = host,
            mainHost = host,
            port = serverPort,
            appId = appId,
            dispatcherMail = appDispatcherMail
        )
    }

    fun createAnalytics(context: Context): AnalyticsTracker {
        val analytics = FirebaseEventTracker()
        // The tracker is initialized with the context before it is returned, so callers never get
        // an uninitialized one.
        analytics.initialize(context)
        return analytics
    }

    fun createZenbefenAnalytics(analytics: AnalyticsTracker): ZenbefenAnalytics =
        ZenbefenAnalytics(analytics)

    fun createAppCache(): AppCache = AppCache(false)

    fun createCrashReporter(): BaseTracker = CrashlyticsLogger()

    /**
     * Every call returns the same SUPER_ADMIN constant; it does not depend on the account or
     * preferences.
     */
    fun createDeveloperMode(): DeveloperMode = DeveloperMode.SUPER_ADMIN

    fun createAccessChecker(): Capabilities = NoOpFeatureFlags()

    /**
     * It overrides nothing, so every Capabilities member keeps the interface's default behavior.
     */
    class NoOpFeatureFlags : Capabilities
}
