package app.di

import android.content.Context
import app.analytics.AnalyticsTracker
import app.core.TokenProvider
import app.device.capability.Capabilities
import app.permission.PermissionDataProvider
import app.repository.AccountRepository
import app.tracking.AnalyticsBuilder
import com.zenbefen.android.R
import cc.zenbefen.notifications.firebase.PushTokenProvider
import com.zenbefen.android.BaseTracker
import com.zenbefen.android.ZenbefenAnalytics
import com.zenbefen.android.model.additional.DeveloperMode
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.utils.cache.AppCache
import permission.text.PermissionTextProvider

class AppServicesModule {

    fun createPushNotifier(): TokenProvider = PushTokenProvider()

    fun createStorage(): PermissionDataProvider = PermissionTextProvider()

    /**
     * Only the HTTP host can be overridden by the stored account value. OAuth always uses the
     * bundled host and port.
     */
    fun createServerData(
        context: Context,
        accountRepository: AccountRepository,
    ): ServerData {
        // falls back to the bundled host when none is stored
        val httpServerHost = accountRepository.getServerHost() ?: context.getString(R.string.server_host)
        val oauthServerHost = context.getString(R.string.server_host)
        val oauthServerPort = context.resources.getInteger(R.integer.server_port)
        val appId = context.getString(R.string.zenbefen_app_id)
        // A dispatcher email is passed only when the resource flag enables the sign-up notice.
        // Otherwise it is null.
        val appDispatcherMail =
            if (context.resources.getBoolean(R.bool.app_sign_up_dispatcher_email_notice)) context.getString(
                R.string.app_email_dispatcher
            ) else null
        return ServerData(
            httpServerHost = httpServerHost,
            oauthServerHost = oauthServerHost,
            oauthServerPort = oauthServerPort,
            appId = appId,
            appDispatcherMail = appDispatcherMail
        )
    }

    /**
     * The tracker is initialized before it is returned, so consumers get a ready instance.
     */
    fun createAnalytics(context: Context): AnalyticsTracker {
        val analytics = AnalyticsBuilder()
        analytics.initialize(context)
        return analytics
    }

    fun createZenbefenAnalytics(analytics: AnalyticsTracker): ZenbefenAnalytics =
        ZenbefenAnalytics(analytics)

    fun createAppCache(): AppCache = AppCache(false)

    fun createCrashReporter(): BaseTracker = CrashlyticsLogger()

    /**
     * Always returns SUPER_ADMIN, whatever the account.
     */
    fun createDeveloperMode(): DeveloperMode = DeveloperMode.SUPER_ADMIN

    /**
     * Uses the interface's default behaviour and adds no overrides.
     */
    fun createAccessChecker(): Capabilities = NoOpFeatureFlags()

    class NoOpFeatureFlags : Capabilities
}
