/*
 * Runs the long-lived connection to the server. It owns a websocket client, rebuilds it for
 * sign-in, sign-up, password reset and reconnects, and follows its ConnectionState through
 * clientListener. Incoming responses go through handleResponse, where a registered handler may
 * replace them before they reach the widget cache, the binder's listeners and the dispatcher.
 * Outgoing actions from the dispatcher come back through executeAction to the current client. Idle
 * counts as logged in and drives push registration and the wake lock, Redirecting saves the new
 * host, and every other state marks the session logged out. Login state lives in
 * app.isInForeground, and reconnect timing uses lastConnectTime with a 55 s window and 10 s
 * delayed retries on handler.
 */
package cc.zenbefen.service

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.network.ZenbefenHttpClient
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.dashboard.cache.DashboardWidgetCache
import app.dashboard.cache.TourScheduler
import cc.zenbefen.service.workers.TrackingWorker
import cc.zenbefen.service.workers.TrackingWorkerFactory
import com.zenbefen.android.App
import com.zenbefen.android.AppPreferences
import com.zenbefen.android.ResourceIds
import com.zenbefen.android.model.ThemeSettings
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.additional.User
import com.zenbefen.android.model.core.billing.ClientType
import com.zenbefen.android.model.core.organization.OrganizationType
import com.zenbefen.android.model.core.tracking.Tour
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.CombinedResponse
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.AddPushAction
import com.zenbefen.android.model.protocol.action.LogoutAction
import app.connection.ZenbefenWebSocketClient
import app.connection.ConnectionState
import app.connection.PasswordResetStep
import app.connection.ServerResponseListener
import app.connection.SignIn
import app.connection.SignUpRequest
import app.protocol.handler.ActionHandlerRegistry
import java.util.HashMap
import app.logging.requireNonNullMessage
import app.logging.requireNonNullTag
import app.logging.LogManager
import app.network.ConnectivityMonitors
import app.network.ConnectivityMonitors.ConnectivityListener
import app.network.ConnectivityMonitors.ConnectivityMonitor
import org.slf4j.Logger
import tokens.TokenProvider
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.repository.AccountRepository
import app.repository.AutomationRepository
import app.repository.BusinessRepository
import app.repository.DeviceCache
import app.repository.DeviceStateCache
import app.repository.ProductRepository
import app.repository.Reporter
import app.util.DeviceUtils
import app.util.ResultCallback
import app.util.getIntentParcelable

class ZenbefenService : HiltZenbefenService() {
    @JvmField
    val logger: Logger = LogManager.getLoggerFactory().getLogger(TAG)

    /**
     * Created on first use; onBind hands it out, and the service notifies its listeners of events
     * and responses.
     */
    private val binder by lazy { ZenbefenServiceBinder(this) }
    private val pushTokenReceiver: BroadcastReceiver by lazy { PushTokenReceiver(this) }

    /**
     * The first non-empty token accepted by setPushToken; it is cleared on logout so that a later
     * token can be taken again.
     */
    private var pushToken: String? = null
    /**
     * The token last sent with AddPushAction; registerPush sends again only when pushToken differs
     * from it.
     */
    private var registeredToken: String? = null

    @Inject
    lateinit var serverData: ServerData

    @Inject
    lateinit var deviceIdProvider: TokenProvider

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var automationRepository: AutomationRepository

    @Inject
    lateinit var profileRepository: BusinessRepository

    @Inject
    lateinit var deviceRepository: DeviceCache

    @Inject
    lateinit var dashboardRepository: DeviceStateCache

    @Inject
    lateinit var productRepository: ProductRepository

    @Inject
    lateinit var trackingRepository: Reporter

    @Inject
    lateinit var client: ServerActionDispatcher

    private lateinit var connectivityMonitor: ConnectivityMonitor
    /**
     * The last network state seen by setNetworkConnected, seeded in onCreate, so that only an
     * offline-to-online change triggers a reconnect.
     */
    private var networkConnected = false

    private lateinit var handlerRegistry: ActionHandlerRegistry
    lateinit var handler: ZenbefenServiceHandler

    lateinit var workersService: DashboardWidgetCache

    private var coversFetcher: ZenbefenHttpClient? = null
    /**
     * The request still in flight, kept so that a new fetch or onDestroy can cancel it.
     */
    private var coversCall: Call<ThemeSettings>? = null

    /**
     * Stays null unless onCreate found the app enabled and WAKE_LOCK granted; in that case
     * acquireWakeLock and releaseWakeLock do nothing.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Time of the last reconnect() attempt; it is 0 until then, so the 55 s checks pass on the
     * first drop.
     */
    private var lastConnectTime = 0L
    /**
     * Created lazily by startTracking for the current tour, and null while no tour is tracked.
     */
    private var trackingWorker: TrackingWorker? = null

    val app: App
        get() = application as App

    /**
     * A logout action logs the app out and calls onReady on each binder listener, and the action
     * is then still passed on below.
     */
    fun executeAction(action: ServerAction) {
        if (action is LogoutAction) {
            app.logout()
            for (listener in binder.listeners) {
                listener.onReady()
            }
        }
        // The action is sent only when no handler is registered for its id or that handler's
        // canHandle returns true; otherwise it is dropped. With no current client nothing is sent
        // either.
        val serverMessageHandler = handlerRegistry.getHandler(action.actionId)
        if (serverMessageHandler == null || serverMessageHandler.canHandle(
                action,
                this@ZenbefenService
            )
        ) {
            currentClient?.send(action)
        }
    }

    /**
     * A handler registered for the action id may return a replacement response; the replaced one
     * is released and the new one is delivered instead.
     */
    fun handleResponse(serverResponse: ServerResponse) {
        var response: ServerResponse = serverResponse
        val actionId = response.actionId

        val handler = handlerRegistry.getHandler(actionId)
        if (handler != null) {
            var newResponse: ServerResponse? = null
            // A handler that throws counts as returning nothing, so the original response is
            // delivered.
            try {
                newResponse = handler.handleResponse(response, this)
            } catch (ignored: Exception) {
            }

            if (newResponse != null && newResponse != response) {
                response.release()
                response = newResponse
            }
        }

        // A CombinedResponse is unpacked, so each inner response reaches the widget cache, the
        // binder listeners and the dispatcher in that order; the wrapper itself is not delivered.
        if (response is CombinedResponse) {
            for (resp in response.responses) {
                workersService.onServerResponse(resp)
                binder.notifyServerResponse(resp)
                client.dispatch(resp)
            }
        } else {
            workersService.onServerResponse(response)
            binder.notifyServerResponse(response)
            client.dispatch(response)
        }

        // These responses end the session: log out and reset the listeners
        if (actionId == Action.WEB_FORCE_USER_LOGOUT || actionId == Action.LOGIN && response.getCode() == 20.toShort()) {
            app.logout()
            for (listener in binder.listeners) {
                listener.onReset()
            }
        }

        // Released after every consumer has seen it, so consumers must not hold the response past
        // their callback.
        response.release()
    }

    @SuppressLint("WakelockTimeout")
    private fun acquireWakeLock() {
        if (wakeLock != null && !wakeLock!!.isHeld) {
            wakeLock?.acquire()
        }
    }

    private fun releaseWakeLock() {
        if (wakeLock != null && wakeLock!!.isHeld) {
            wakeLock?.release()
        }
    }

    /**
     * Runs only while the automation covers are unknown. A failed or bodiless response leaves them
     * null, so the next login-state change tries again. An earlier call still running is canceled
     * first, which keeps at most one request in flight.
     */
    private fun fetchCovers() {
        if (automationRepository.automationCovers == null) {
            if (coversFetcher == null) {
                coversFetcher = ZenbefenHttpClient(serverData)
            }
            if (coversCall != null && !coversCall!!.isCanceled) {
                coversCall!!.cancel()
            }
            coversCall = if (coversFetcher != null) coversFetcher!!.requestCovers() else null
            coversCall?.enqueue(object : Callback<ThemeSettings> {
                override fun onResponse(
                    call: Call<ThemeSettings>,
                    response: Response<ThemeSettings>
                ) {
                    val settings = response.body()
                    if (settings != null) {
                    automationRepository.automationCovers = settings.covers
                    }
                }

                override fun onFailure(call: Call<ThemeSettings>, t: Throwable) {
                }
            })
        }
    }

    /**
     * Every new client reports through the shared clientListener, so state and responses from
     * whichever client is current land in clientState and handleResponse.
     */
    private fun createNewClient(): ZenbefenWebSocketClient {
        requireNonNullMessage("createNewClient")
        requireNonNullTag("createNewClient")
        return ZenbefenWebSocketClient(
            serverData.appId,
            serverData.oldLoginApi,
            ClientType.ANDROID,
            serverData.mainHost,
            app.currentUser.geoIP,
            Looper.getMainLooper(),
            clientListener,
            true
        )
    }

    /**
     * The old client loses its listener first so its late events cannot change clientState. With
     * force it is released; without force it is disconnected before it is replaced.
     */
    private fun recreateClient(force: Boolean): ZenbefenWebSocketClient {
        requireNonNullMessage("recreateClient: $force")
        requireNonNullTag("recreateClient")
        if (force) {
            currentClient?.listener = null
            currentClient?.release()
        } else {
            currentClient?.listener = null
            currentClient?.disconnectAsync()
        }
        // currentClient now points at the new client, and the caller starts its connection.
        currentClient = createNewClient()
        return currentClient!!
    }

    /**
     * Does nothing for a user who isn't logged in. When the monitor reports no network, it
     * notifies event 2003 and asks handler for a retry in 10000 ms instead.
     */
    fun reconnect() {
        val user = User(app.currentUser)
        if (user.isNotLogged) {
            return
        }

        if (!connectivityMonitor.isConnected()) {
            LogManager.setLogger(logger)
            binder.notifyEvent(2003.toShort())
            handler.requestReconnect(10000L)
            return
        }

        // A pending delayed reconnect is dropped so that it cannot start a second client after
        // this one.
        handler.cancelReconnect()

        binder.notifyEvent(1004.toShort())

        // Stamped before connecting; the 55 s checks in applyClientState and onStartCommand
        // measure from this time.
        lastConnectTime = System.currentTimeMillis()
        // The old client is released only when it is not already disconnecting or reconnecting;
        // otherwise it is disconnected.
        val client = recreateClient(canRetry(clientState))
        client.connectSignIn(SignIn(user, AppPreferences.getInstance().organizationId))
    }

    /**
     * Without a token, it asks the provider for an FCM token and hands it to handler. With a
     * token, it fetches the installation id and sends AddPushAction after 1000 ms when the token
     * differs from registeredToken. For example, a fresh token after logout is sent once, and
     * further Idle events with the same token send nothing.
     */
    private fun registerPush() {
        if (pushToken == null) {
            deviceIdProvider.fetchFcmToken(
                baseContext,
                object : ResultCallback {
                    override fun onSuccess(fcmToken: String) {
                        handler.sendPushToken(fcmToken)
                    }

                    override fun onFailure(e: Exception) {
                        LogManager.logError("CommunicationService", "requestPushToken", e)
                    }
                }
            )
        } else {
            deviceIdProvider.fetchInstallationId(
                baseContext,
                object : ResultCallback {
                    override fun onSuccess(deviceId: String) {
                        // A logout may have cleared the token while the id was being fetched.
                        if (pushToken == null) return
                        if (!TextUtils.equals(registeredToken, pushToken)) {
                            executeActionDelayed(AddPushAction(deviceId, pushToken), 1000)
                            registeredToken = pushToken
                        }
                    }

                    override fun onFailure(e: Exception) {
                        LogManager.logError("CommunicationService", "requestDeviceId", e)
                    }
                }
            )
        }
    }

    /**
     * Entered only through syncLoginState, so it runs once per change. The logged flag is saved
     * only on the first successful login, and capabilities run only then. On logout the token
     * state is cleared so the next login registers push again.
     */
    private fun applyLoginState(loggedIn: Boolean) {
        // isInForeground doubles as the stored login flag that syncLoginState compares against.
        app.isInForeground = loggedIn
        handler.sendConnectionChange(loggedIn)

        fetchCovers()

        if (loggedIn && !app.currentUser.logged) {
            val user = app.currentUser
            user.logged = true
            AppPreferences.getInstance().setUser(user)
            if (app.capabilities.isSupported) {
                app.capabilities.fallback
            }
        }

        // After a logout, a retry is scheduled 10000 ms later.
        if (loggedIn) {
            handler.cancelReconnect()
        } else {
            pushToken = null
            registeredToken = null
            handler.requestReconnect(10000L)
        }
    }

    /**
     * For example, two Reconnecting events in a row find isInForeground already false the second
     * time, so applyLoginState runs once.
     */
    private fun syncLoginState(loggedIn: Boolean) {
        if (app.isInForeground != loggedIn) {
            applyLoginState(loggedIn)
        }
    }

    /**
     * Replaced by recreateClient, and null until the first connection.
     */
    private var currentClient: ZenbefenWebSocketClient? = null
    /**
     * Starts as Connected, for which canReconnect is true, so the first onBind of a logged-in user
     * connects.
     */
    private var clientState: ConnectionState = ConnectionState.Connected

    /**
     * Stores each state before acting on it, so canReconnect and canRetry see the latest state.
     */
    private val clientListener = object : ServerResponseListener {
        override fun onServerEvent(
            client: ZenbefenWebSocketClient,
            state: ConnectionState
        ) {
            clientState = state
            applyClientState(state)
        }

        override fun onServerResponse(
            client: ZenbefenWebSocketClient,
            response: ServerResponse
        ) {
            handleResponse(response)
        }
    }

    /**
     * Idle is the only state treated as logged in; Redirecting leaves the login state unchanged
     * and writes the new host to the saved user's geoIP.
     */
    private fun applyClientState(connectionState: ConnectionState) {
        if (connectionState is ConnectionState.Reconnecting) {
            syncLoginState(false)
            handler.requestReconnect(10000L)
            binder.notifyEvent(1005.toShort())
        } else if (connectionState is ConnectionState.NotCreated) {
            syncLoginState(false)
            binder.notifyEvent(1001.toShort())
        } else if (connectionState is ConnectionState.NotConnected) {
            syncLoginState(false)

            // Reconnect at once when the network is up and the last attempt is long enough ago
            if (connectivityMonitor.isConnected()
                && System.currentTimeMillis() - lastConnectTime > 55000L
            ) {
                // Example: with the network up, a drop 70 s after the last attempt reconnects now,
                // while a drop 20 s after it notifies 1002 and waits 10 s.
                handler.requestReconnect(0)
            } else {
                binder.notifyEvent(1002.toShort())
                handler.requestReconnect(10000L)
            }
        } else if (connectionState is ConnectionState.Redirecting) {
            val pref = AppPreferences.getInstance()
            pref.user.geoIP = connectionState.host
            pref.setUser(pref.user)
        } else if (connectionState is ConnectionState.Idle) {
            syncLoginState(true)
            // Push registration and the wake lock follow each Idle event, and both guard against
            // repeats.
            registerPush()
            acquireWakeLock()
        } else { //Authenticating etc.
            syncLoginState(false)
        }
    }

    /**
     * Stops the tracking worker and refreshes the widget cache. The client's listener is detached
     * before disconnecting, so its final events cannot run applyClientState during teardown. The
     * handler's queue is emptied, so no delayed reconnect or action fires afterwards.
     */
    private fun releaseResources() {
        trackingWorker?.deactivate()
        trackingWorker?.release()
        workersService.refreshAll()
        currentClient?.listener = null
        currentClient?.disconnectAsync()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Order matters here: the registry must exist before app.onEventReceived receives it, and
     * handler must exist before the connectivity monitor, whose callbacks forward network changes
     * to it.
     */
    override fun onCreate() {
        super.onCreate()
        handlerRegistry = ActionHandlerRegistry()
        app.onEventReceived(handlerRegistry)
        workersService = DashboardWidgetCache(this)

        handler = ZenbefenServiceHandler(this)
        connectivityMonitor = ConnectivityMonitors.createMonitor(
            this,
            object : ConnectivityListener {
                override fun onDisconnected() {
                    handler.sendNetworkChange(false)
                }

                override fun onConnected() {
                    handler.sendNetworkChange(true)
                }
            }
        )
        networkConnected = connectivityMonitor.isConnected()

        val intentFilter = IntentFilter(PUSH_TOKEN_REFRESH)
        LocalBroadcastManager.getInstance(this).registerReceiver(pushTokenReceiver, intentFilter)

        // The dispatcher's outgoing actions are routed through executeAction, so they pass the
        // same handler checks; onDestroy detaches this sender.
        client.attachSender(object : ActionSender {
            override fun send(action: ServerAction) {
                executeAction(action)
            }
        })

        if (app.isEnabled && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WAKE_LOCK
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager?
            if (powerManager != null) {
                wakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    getString(ResourceIds.resIdLB)
                )
            }
        }
    }

    /**
     * START_STICKY is returned on every path, including a null intent or action. Sign-in, sign-up
     * and reset intents with a missing extra are ignored; the others release the old client and
     * start a fresh one.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        val action = intent?.action ?: return START_STICKY

        when (action) {
            SIGN_IN_ACTION ->
                intent.getIntentParcelable(SIGN_IN_EXTRA, SignIn::class.java).let {
                    if (it != null) recreateClient(true).connectSignIn(it)
                }

            SIGN_UP_ACTION, LOGIN_VIA_INVITE_ACTION, PARTNER_LOGIN_VIA_INVITE_ACTION, PARTNER_SIGN_UP_ACTION ->
                intent.getIntentParcelable(SIGN_UP_EXTRA, SignUpRequest::class.java).let {
                    if (it != null) recreateClient(true).connectSignUp(it)
                }

            RESET_START_ACTION, RESET_CONFIRM_ACTION, RESET_VERIFY_ACTION ->
                intent.getIntentParcelable(RESET_EXTRA, PasswordResetStep::class.java).let {
                    if (it != null) {
                        recreateClient(true).connectPasswordReset(it)
                    }
                }

            RECONNECT_ACTION -> {
                // An Idle client is already logged in, so a plain reconnect request is dropped;
                // the forced variant skips this check and the timing check.
                if (clientState == ConnectionState.Idle) {
                    return START_STICKY
                }
                // Network up and over 55 s since the last attempt reconnects at once; otherwise
                // it gives a delayed retry.
                if (DeviceUtils.isNetworkConnected(this) &&
                    System.currentTimeMillis() - lastConnectTime > 55000L
                ) {
                    reconnect()
                } else {
                    handler.requestReconnect(10000L)
                }
            }
            RECONNECT_FORCED_ACTION -> reconnect()
            // Disconnects without replacing the client; the listener stays attached, so any state
            // events it reports still reach applyClientState.
            DISCONNECT_ACTION -> currentClient?.disconnectAsync()
        }
        return START_STICKY
    }

    /**
     * Connects a logged-in user when canReconnect allows it, and returns the binder in every case.
     * For example, a first bind with clientState still Connected recreates the client and signs
     * in.
     */
    override fun onBind(intent: Intent): IBinder {
        if (canReconnect(clientState)) {
            val user = User(app.currentUser)
            if (user.isLogged) {
                val client = recreateClient(true)
                client.connectSignIn(SignIn(user, AppPreferences.getInstance().organizationId))
            }
        }
        return binder
    }

    /**
     * Does the same as onBind for later binds; Android calls it because onUnbind returns true.
     */
    override fun onRebind(intent: Intent) {
        if (canReconnect(clientState)) {
            val user = User(app.currentUser)
            if (user.isLogged) {
                val client = recreateClient(true)
                client.connectSignIn(SignIn(user, AppPreferences.getInstance().organizationId))
            }
        }
    }

    /**
     * Disconnects and stops the service once clients unbind; returning true lets a later bind
     * arrive through onRebind.
     */
    override fun onUnbind(intent: Intent): Boolean {
        currentClient?.disconnectAsync()
        stopSelf()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()

        releaseResources()

        // releaseResources has already detached and disconnected the client; this call then frees
        // it.
        currentClient?.release()

        releaseWakeLock()

        connectivityMonitor.stop(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushTokenReceiver)
        // Cleared directly, without applyLoginState, so no connection change is sent and no retry
        // is scheduled during shutdown.
        app.isInForeground = false
        client.detachSender()

        coversCall?.cancel()
    }

    /**
     * Only the first non-empty token is taken. Later tokens are ignored until a logout clears
     * pushToken, and empty tokens are always ignored.
     */
    fun setPushToken(token: String) {
        if (pushToken == null && token.isNotEmpty()) {
            pushToken = token
            registerPush()
        }
    }

    /**
     * Follows the repository: when there is no current tour the worker is stopped and freed;
     * otherwise the worker is pointed at the tour.
     */
    fun updateTracking() {
        val tour = trackingRepository.currentTour
        if (tour == null) {
            stopTracking()
        } else {
            startTracking(tour)
        }
    }

    /**
     * Reconnects only on an offline-to-online change and only when canReconnect allows it. For
     * example, false then true while NotConnected reconnects, but true then true does nothing.
     */
    fun setNetworkConnected(connected: Boolean) {
        if (connected) {
            if (!networkConnected) {
                if (canReconnect(clientState)) {
                    reconnect()
                }
            }
        }
        networkConnected = connected
    }

    /**
     * Delivers a response like handleResponse does, but without the handler lookup, the widget
     * cache or the logout checks, and then releases it.
     */
    fun dispatchResponse(serverResponse: ServerResponse) {
        if (serverResponse is CombinedResponse) {
            for (resp in serverResponse.responses) {
                binder.notifyServerResponse(resp)
                client.dispatch(resp)
            }
        } else {
            binder.notifyServerResponse(serverResponse)
            client.dispatch(serverResponse)
        }
        serverResponse.release()
    }

    fun setDispatchActive(active: Boolean) {
        binder.notifyConnectionChanged(active)
    }

    /**
     * A zero or negative delay runs the action at once on the caller's thread. A positive delay
     * queues it on handler, and releaseResources drops it if it is still pending.
     */
    fun executeActionDelayed(action: ServerAction, delayMillis: Long) {
        if (delayMillis <= 0) {
            executeAction(action)
            return
        }
        handler.sendActionDelayed(action, delayMillis)
    }

    fun executeActionShortly(action: ServerAction) {
        executeActionDelayed(action, 200L)
    }

    /**
     * The worker comes from the app when the app implements TrackingWorkerFactory and returns one;
     * otherwise it is a TourScheduler on the dispatcher. An existing worker is deactivated and
     * rescheduled only for a different tour id, and the same tour leaves it running.
     */
    private fun startTracking(tour: Tour) {
        if (trackingWorker == null) {
            val app = app
            if (app is TrackingWorkerFactory) {
                trackingWorker = app.createTrackingWorker(this.client)
            }
            if (trackingWorker == null) {
                trackingWorker = TourScheduler(client)
            }
            trackingWorker?.scheduleTour(this, tour)
        } else if (trackingWorker!!.tourId != tour.id) {
            trackingWorker?.deactivate()
            trackingWorker?.scheduleTour(this, tour)
        }
    }

    /**
     * The worker is deactivated before release and then dropped, so the next tour creates a new
     * one.
     */
    private fun stopTracking() {
        if (trackingWorker != null) {
            trackingWorker!!.deactivate()
            trackingWorker!!.release()
            trackingWorker = null
        }
    }

    companion object {
        const val DISCONNECT_ACTION = "com.zenbefen.android.service.DISCONNECT"
        const val PUSH_TOKEN_REFRESH = "com.zenbefen.android.service.PUSH_TOKEN_REFRESH"

        private const val TAG = "ZenbefenService"

        private const val SIGN_IN_ACTION = "com.zenbefen.android.service.SIGN_IN"
        private const val LOGIN_VIA_INVITE_ACTION = "com.zenbefen.android.service.LOGIN_VIA_INVITE"
        private const val PARTNER_LOGIN_VIA_INVITE_ACTION =
            "com.zenbefen.android.service.PARTNER_LOGIN_VIA_INVITE"
        private const val SIGN_UP_ACTION = "com.zenbefen.android.service.SIGN_UP"
        private const val PARTNER_SIGN_UP_ACTION =
            "com.zenbefen.android.service.PARTNER_SIGN_UP"
        private const val RESET_START_ACTION = "com.zenbefen.android.service.RESET_START"
        private const val RESET_CONFIRM_ACTION = "com.zenbefen.android.service.RESET_CONFIRM"
        private const val RESET_VERIFY_ACTION = "com.zenbefen.android.service.RESET_VERIFY"
        private const val RECONNECT_ACTION = "com.zenbefen.android.service.RECONNECT"
        private const val RECONNECT_FORCED_ACTION = "com.zenbefen.android.service.RECONNECT_FORCED"
        /**
         * Extra keys shared by the factories and onStartCommand; if they don't match,
         * onStartCommand ignores the start request.
         */
        private const val SIGN_IN_EXTRA = "signIn"
        private const val SIGN_UP_EXTRA = "signUp"
        private const val RESET_EXTRA = "resetPsw"

        /**
         * False for Authenticated, Authenticating, Ready, Connecting, Disconnected, Idle and any
         * Redirecting state. True for the rest, such as the initial Connected, NotConnected,
         * NotCreated and Reconnecting.
         */
        private fun canReconnect(connectionState: ConnectionState): Boolean {
            return !(connectionState == ConnectionState.Authenticated ||
                    connectionState == ConnectionState.Authenticating ||
                    connectionState == ConnectionState.Ready ||
                    connectionState == ConnectionState.Connecting ||
                    connectionState == ConnectionState.Disconnected ||
                    connectionState == ConnectionState.Idle) &&
                    connectionState !is ConnectionState.Redirecting
        }

        /**
         * True except while Disconnecting or Reconnecting. reconnect passes the result as force,
         * so in those two states the old client is disconnected rather than released.
         */
        private fun canRetry(connectionState: ConnectionState): Boolean {
            return !(connectionState == ConnectionState.Disconnecting || connectionState == ConnectionState.Reconnecting)
        }

        /**
         * Each factory sets an action and a Parcelable extra that onStartCommand reads back under
         * the same key. This one makes the service start a fresh client and sign in with the given
         * login and password.
         */
        fun createSignInIntent(context: Context, user: User): Intent {
            val signInIntent = Intent(context, ZenbefenService::class.java)
            signInIntent.action = SIGN_IN_ACTION
            signInIntent.putExtra(SIGN_IN_EXTRA, SignIn(user.login, user.password))
            return signInIntent
        }

        fun createSignUpIntent(context: Context, email: String): Intent {
            val signUpIntent = Intent(context, ZenbefenService::class.java)
            signUpIntent.action = SIGN_UP_ACTION
            signUpIntent.putExtra(SIGN_UP_EXTRA, SignUpRequest.UserSignUp.Start(email))
            return signUpIntent
        }

        fun createLoginViaInviteIntent(
            context: Context,
            token: String,
            user: User,
            userData: HashMap<Int, String?>?
        ): Intent {
            val signUpIntent = Intent(context, ZenbefenService::class.java)
            signUpIntent.action = LOGIN_VIA_INVITE_ACTION
            signUpIntent.putExtra(
                SIGN_UP_EXTRA, SignUpRequest.UserSignUp.Complete(
                    user.login,
                    user.password,
                    token,
                    userData
                )
            )
            return signUpIntent
        }

        fun createResetStartIntent(context: Context, email: String): Intent {
            val resetIntent = Intent(context, ZenbefenService::class.java)
            resetIntent.action = RESET_START_ACTION
            resetIntent.putExtra(RESET_EXTRA, PasswordResetStep.Start(email))
            return resetIntent
        }

        fun createResetVerifyIntent(context: Context, token: String): Intent {
            val resetIntent = Intent(context, ZenbefenService::class.java)
            resetIntent.action = RESET_VERIFY_ACTION
            resetIntent.putExtra(RESET_EXTRA, PasswordResetStep.Verify(token))
            return resetIntent
        }

        fun createResetCompleteIntent(context: Context, email: String, token: String, password: String): Intent {
            val resetIntent = Intent(context, ZenbefenService::class.java)
            resetIntent.action = RESET_VERIFY_ACTION
            resetIntent.putExtra(RESET_EXTRA, PasswordResetStep.Complete(email, password, token))
            return resetIntent
        }

        /**
         * forced selects RECONNECT_FORCED_ACTION, which reconnects without the Idle check and the
         * 55 s check.
         */
        fun createReconnectIntent(context: Context, forced: Boolean = false): Intent {
            val reconnectIntent = Intent(context, ZenbefenService::class.java)
            reconnectIntent.action = if (forced) RECONNECT_FORCED_ACTION else RECONNECT_ACTION
            return reconnectIntent
        }

        fun createPartnerLoginViaInviteIntent(
            context: Context,
            token: String,
            user: User,
            companyName: String,
            organizationType: OrganizationType,
            userData: HashMap<Int, String?>?
        ): Intent {
            val signUpIntent = Intent(context, ZenbefenService::class.java)
            signUpIntent.action = PARTNER_LOGIN_VIA_INVITE_ACTION
            signUpIntent.putExtra(
                SIGN_UP_EXTRA, SignUpRequest.PartnerSignUp.Complete(
                    user.login, companyName, organizationType,
                    user.password, token, userData
                )
            )
            return signUpIntent
        }

        fun createPartnerSignUpIntent(context: Context, email: String, companyName: String, organizationType: OrganizationType): Intent {
            val signUpIntent = Intent(context, ZenbefenService::class.java)
            signUpIntent.action = PARTNER_SIGN_UP_ACTION
            signUpIntent.putExtra(SIGN_UP_EXTRA, SignUpRequest.PartnerSignUp.Start(email, companyName, organizationType))
            return signUpIntent
        }
    }
}
