/*
 * Keeps one authenticated WebSocket session to the server, turning outgoing ServerAction objects
 * into binary frames and incoming frames back into responses. A connect call stores the sign-in,
 * sign-up or password-reset data and opens the socket on an IO coroutine; once the socket
 * connects, the listener writes the matching authentication action, and a successful LoginResponse
 * moves the state to Idle, which starts the heartbeat and releases queued actions. Every state
 * change goes through updateState, which stores it in state at once and posts it to a handler on
 * the given looper, where lastState, the follow-up reaction and the listener callback are applied.
 * Incoming frames are split by command and id, matched to the pending action with that id, and
 * handed to a parser thread whose results come back to the same handler. A Redirecting state
 * reconnects to the host named by the server, while failure states close the socket.
 */
package app.connection

import android.os.Looper
import android.os.Message
import app.communication.ParserThread
import app.communication.ResponseHandler
import app.logging.LogManager
import app.logging.log
import app.logging.logTrace
import app.util.ByteBufferUtils
import app.util.toBinaryBody
import com.zenbefen.android.model.core.billing.ClientType
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.BinaryMessageBase
import com.zenbefen.android.model.protocol.CommandHelper
import com.zenbefen.android.model.protocol.MessageBase
import com.zenbefen.android.model.protocol.Response
import com.zenbefen.android.model.protocol.ResponseWithBody
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.user.PingAction
import com.zenbefen.android.model.protocol.response.organization.OrganizationResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import com.zenbefen.android.model.protocol.response.user.RegisterResponse
import com.zenbefen.android.model.protocol.response.user.ResetPasswordResponse
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import com.neovisionaries.ws.client.WebSocketListener
import com.neovisionaries.ws.client.WebSocketState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The looper is shared by the response handler, heartbeat and write queue, so all three run their
 * callbacks on one thread; listener and keepAliveEnabled only initialise the listener property and
 * the optional Heartbeat.
 */
class ZenbefenWebSocketClient(
        private val appId: String,
        private val secure: Boolean = false,
        private val clientType: ClientType = ClientType.ANDROID,
        private val host: String,
        private var redirectHost: String? = null,
        private val looper: Looper = Looper.getMainLooper(),
        listener: ServerResponseListener? = null,
        keepAliveEnabled: Boolean = false) {

    /**
     * Replaced by each connectSync and read by sendAction, which writes nothing while it is null.
     */
    private var socket: WebSocket? = null
    /**
     * Authentication data kept across reconnects: onConnected prefers signIn, then signUp, then
     * passwordReset when choosing the first action to write.
     */
    private var signIn: SignIn? = null
    private var signUp: SignUpRequest? = null
    private var passwordReset: PasswordResetStep? = null

    /**
     * Written directly by updateState from socket, IO or looper threads; onConnected,
     * onConnectError and connectSync read it to tell a redirect attempt from a normal one.
     */
    @Volatile
    private var state: ConnectionState = ConnectionState.Connected

    /**
     * Copy of the state as delivered on the looper thread; the write queue only sends while this
     * is Idle, so it can lag behind state until the posted message is handled.
     */
    var lastState: ConnectionState = state
        private set

    /**
     * Set inside release's coroutine; guards the public connect and disconnect calls, send, and
     * the reconnect after a redirect.
     */
    private var released = false

    /**
     * Runs on looper: parser results arrive through onResponse from the parser thread and are
     * re-posted as RESULT_GOOD_RESPONSE, so responses and state messages are handled in posting
     * order on one thread.
     */
    @Suppress("LeakingThis")
    private val handler: ResponseHandler = object : ResponseHandler(looper) {

        override fun onResponse(actionId: Int, response: ServerResponse) {
            sendMessage(obtainMessage(RESULT_GOOD_RESPONSE, response))
        }

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                RESULT_STATUS_CHANGED -> {
                    val newState = msg.obj as ConnectionState
                    lastState = newState

                    handleStateChanged(newState)

                    this@ZenbefenWebSocketClient.listener?.onServerEvent(this@ZenbefenWebSocketClient,
                            newState)
                }
                RESULT_GOOD_RESPONSE -> {
                    val response = msg.obj as ServerResponse
                    val code = response.code
                    when (response) {
                        is LoginResponse -> {
                            // A completed user or partner sign-up is turned into login credentials
                            // so later reconnects authenticate through signIn instead of repeating
                            // the sign-up.
                            when (val signUp = signUp) {
                                is SignUpRequest.UserSignUp.Complete -> {
                                    this@ZenbefenWebSocketClient.signIn = signUp.toLoginRequest()
                                }
                                is SignUpRequest.PartnerSignUp.Complete -> {
                                    this@ZenbefenWebSocketClient.signIn = signUp.toLoginRequest()
                                }
                                else -> {
                                }
                            }
                            // Success makes the session Idle; a failure carries the server code
                            // and message into NotAuthenticated, which handleStateChanged answers
                            // by closing the socket.
                            updateState(if (response.isSuccess) ConnectionState.Idle else ConnectionState.NotAuthenticated(response.code, response.errorMessage))
                        }
                        is RegisterResponse, is ResetPasswordResponse -> disconnectOnStateLoss()
                        is OrganizationResponse -> {
                            // A successful reply to TRACK_ORG carries an organization id that is
                            // kept with the stored credentials for the next login.
                            if (response.actionId == Action.TRACK_ORG && response.isSuccess) {
                                signIn?.let {
                                    signIn = SignIn(it.login, it.password, response.objectBody?.id)
                                }
                            }
                        }
                        else -> {
                            // Replies whose action id is PING count as pongs for the heartbeat.
                            if (response.actionId == Action.PING) {
                                keepalive?.onPong()
                            }
                        }
                    }
                    // Responses with code 11 stop here and are not forwarded to the listener; all
                    // others are, including the ones handled above.
                    if (code != 11.toShort()) {
                        this@ZenbefenWebSocketClient.listener?.onServerResponse(this@ZenbefenWebSocketClient,
                                response)
                    }
                }
            }
        }

    }

    /**
     * Source of request ids; each written action takes the next value, and onConnected resets it
     * to 0 for the authentication action.
     */
    private val messageIds: AtomicInteger = AtomicInteger(1)
    /**
     * Decides from command and body length whether an incoming body is accepted; the limit is
     * 10485760 bytes, that is 10 × 1024 × 1024.
     */
    private val payloadLimiter: RangeCheck = RangeCheck(MAX_PAYLOAD_LENGTH)
    /**
     * Holds the three header bytes of an incoming frame: one unsigned command byte followed by an
     * unsigned 16-bit id.
     */
    private val headerBuffer: ByteBuffer = ByteBuffer.allocate(COMMAND_HEADER_LENGTH)
    /**
     * Holds the four bytes after the header of a RESPONSE frame, read as a big-endian int status
     * code, since a newly allocated ByteBuffer is big-endian.
     */
    private val lengthBuffer: ByteBuffer = ByteBuffer.allocate(4)
    private val commandHelper: CommandHelper = CommandHelper.getWebSocketHeaderHelper()
    /**
     * Actions written but not answered yet, keyed by their id; readMessage removes the entry when
     * a frame with that id arrives.
     */
    private val pendingActions: ConcurrentHashMap<Int, ServerAction> = ConcurrentHashMap()

    /**
     * Socket creation, connection and disconnection run on this IO scope rather than on the looper
     * thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    var listener: ServerResponseListener? = listener

    @Suppress("LeakingThis")
    private val parserThread: ParserThread = ParserThread().apply {
        setResponseListener(handler)
        start()
    }

    /**
     * Exists only when keep-alive is on: it pings through sendAction, bypassing the queue, and on
     * its reconnect signal closes the socket.
     */
    private val keepalive: Heartbeat? = if (keepAliveEnabled) Heartbeat(
            looper = looper,
            pingCallback = {
                sendAction(PingAction.obtain())
            },
            reconnectCallback = { disconnectOnStateLoss() }) else null

    /**
     * Callback for each queued action: it writes only while lastState is Idle and returns whether
     * it did.
     */
    private val actionQueue: DelayedWriteQueue = DelayedWriteQueue(looper) { action ->
        if (lastState == ConnectionState.Idle) {
            sendAction(action)
            true
        } else {
            false
        }
    }

    /**
     * Lazy so the same listener instance is added to each new socket and can be removed again by
     * reconnectAsync.
     */
    private val socketListener: WebSocketListener by lazy {
        object : WebSocketListenerAdapter() {

            override fun onConnected(websocket: WebSocket, headers: MutableMap<String, MutableList<String>>) {
                log("onConnected: cause=$headers")

                // The first action on a fresh connection authenticates: stored sign-in first, else
                // sign-up, else the password-reset step.
                val action = signIn?.toServerAction(clientType)
                        ?: signUp.let {
                            if (it != null) it.toServerAction(appId, clientType) else passwordReset?.createAction(appId, clientType)
                        }
                // With nothing to authenticate, the connection fails as NotRedirected during a
                // redirect, else NotAuthenticated, and both lead to the socket being closed.
                if (action == null) {
                    updateState(if (state is ConnectionState.Redirecting) ConnectionState.NotRedirected() else ConnectionState.NotAuthenticated())
                } else {
                    // For LOGIN, LOGIN_VIA_INVITE and PARTNER_FIRST_LOGIN the state is reported as
                    // Disconnected before the action is written.
                    if (isCloseCode(action.actionId)) {
                        updateState(ConnectionState.Disconnected)
                    }
                    // Replies to actions from the previous connection can no longer be matched, so
                    // their entries are dropped; with the counter at 0 the authentication action
                    // gets id 0 and its reply takes the id-0 path in readMessage.
                    pendingActions.clear()
                    messageIds.set(0)

                    // connection is established, so write the action directly
                    sendAction(action)
                }
            }

            override fun onStateChanged(websocket: WebSocket, newState: WebSocketState) {
                log("onStateChanged: newState=$newState")

                // During a redirect the new socket's CREATED, CONNECTING and OPEN steps are
                // ignored so Redirecting stays in place until authentication or an error replaces
                // it; CLOSING and CLOSED still pass through.
                if (state is ConnectionState.Redirecting) {
                    when (newState) {
                        WebSocketState.CONNECTING,
                        WebSocketState.OPEN, WebSocketState.CREATED -> {
                            // ignore
                        }
                        else -> {
                            updateState(mapState(newState))
                        }
                    }
                } else {
                    updateState(mapState(newState))
                }
            }

            override fun onDisconnected(websocket: WebSocket, serverCloseFrame: WebSocketFrame?, clientCloseFrame: WebSocketFrame?, closedByServer: Boolean) {
                log("onDisconnected: closedByServer=$closedByServer")

                // Detaching here stops the closed socket from reporting any later events.
                websocket.removeListener(this)
            }

            override fun onUnexpectedError(websocket: WebSocket, cause: WebSocketException?) {
                log("onUnexpectedError: cause=$cause")
            }

            override fun onConnectError(websocket: WebSocket, cause: WebSocketException) {
                log("onConnectError: cause=$cause")
                // A failed connect during a redirect becomes NotRedirected, otherwise
                // NotConnected; handleStateChanged closes the socket for both.
                updateState(if (state is ConnectionState.Redirecting)
                    ConnectionState.NotRedirected(cause.message)
                else
                    ConnectionState.NotConnected(cause.message))
            }

            override fun onBinaryMessage(websocket: WebSocket, binary: ByteArray) {
                // Frame layout: byte 0 command, bytes 1–2 id, then either a 4-byte code for
                // RESPONSE or the body. Only the header is copied into headerBuffer; readMessage
                // reads the rest from the full array.
                headerBuffer.clear()
                headerBuffer.put(binary, 0, COMMAND_HEADER_LENGTH)
                headerBuffer.flip()

                readMessage(headerBuffer, binary)
            }

        }
    }

    /**
     * Runs on looper for each posted state: failure states close the socket, Redirecting
     * reconnects to the new host, Idle starts the heartbeat and queue, Disconnecting stops them;
     * other states need nothing here.
     */
    private fun handleStateChanged(newState: ConnectionState) {
        when (newState) {
            is ConnectionState.NotCreated -> disconnectOnStateLoss()
            is ConnectionState.NotConnected -> disconnectOnStateLoss()
            is ConnectionState.Redirecting -> {
                // The redirect body, a host, is stored in redirectHost and becomes both the connect
                // URI host and an extra server name.
                redirectHost = newState.host
                // Once released is set, a redirect no longer starts a reconnect.
                if (!released) {
                    scope.launch {
                        reconnectAsync()
                    }
                }
            }
            is ConnectionState.NotRedirected -> disconnectOnStateLoss()
            is ConnectionState.NotAuthenticated -> disconnectOnStateLoss()
            is ConnectionState.Idle -> {
                keepalive?.start()
                actionQueue.resume()
            }
            is ConnectionState.Disconnecting -> {
                keepalive?.stop()
                actionQueue.pause()
            }
            else -> {
            }
        }
    }

    /**
     * Example: a frame with command RESPONSE, id 5 and a code in bytes 3–6 removes pending action
     * 5 and posts a Response under that action's id; another command with id 5 posts the bytes
     * from offset 3 as the body. The pending action's actionId replaces the frame command when one
     * is found.
     */
    private fun readMessage(headers: ByteBuffer, full: ByteArray) {
        val cmd = ByteBufferUtils.readUnsignedByte(headers)
        val id = ByteBufferUtils.readUnsignedShort(headers)
        val pendingAction = pendingActions.remove(id)

        // Id 0 is used both by frames the server sends on its own and by the reply to the
        // authentication action written after the counter reset.
        if (id == 0) {
            if (cmd == Action.RESPONSE) {
                lengthBuffer.clear()
                lengthBuffer.put(full, 3, 4)
                lengthBuffer.flip()

                // On the id-0 path the 4-byte code is narrowed to Short before Response.obtain.
                val code = lengthBuffer.int.toShort()
                log("read: id=$id cmd=${pendingAction?.actionId
                        ?: cmd} code=$code")
                parserThread.postResponse(0, pendingAction?.actionId ?: cmd, Response.obtain(id, code), pendingAction)
            } else {
                val len = full.size - COMMAND_HEADER_LENGTH
                // An out-of-range body on id 0 fails authentication, which in turn closes the
                // socket through handleStateChanged.
                if (payloadLimiter.isInRange(cmd, len)) {
                    val bytes = ByteArray(len)
                    System.arraycopy(full, COMMAND_HEADER_LENGTH, bytes, 0, len)
                    val body = String(bytes, Charsets.UTF_8)

                    log("read: id=$id cmd=${pendingAction?.actionId ?: cmd} body=$body")

                    // CONNECT_REDIRECT on id 0 carries a host to redirect to rather than a normal
                    // body, so it changes state instead of reaching the parser thread.
                    if (cmd == Action.CONNECT_REDIRECT) {
                        updateState(ConnectionState.Redirecting(body))
                    } else {
                        parserThread.postBodyResponse(0, pendingAction?.actionId ?: cmd, MessageBase.obtain(cmd, id, body), pendingAction)
                    }
                } else {
                    log("read: failure")
                    updateState(ConnectionState.NotAuthenticated())
                }
            }
        } else if (cmd == Action.RESPONSE) {
            lengthBuffer.clear()
            lengthBuffer.put(full, 3, 4)
            lengthBuffer.flip()

            val code = lengthBuffer.int
            log("read: id=$id cmd=${pendingAction?.actionId
                    ?: cmd} code=$code")
            parserThread.postResponse(0, pendingAction?.actionId ?: cmd, Response.obtain(id, code), pendingAction)
        } else {
            // Body length is the frame size less the 3 header bytes, so a 3-byte frame gives a
            // body length of 0.
            val len = full.size - COMMAND_HEADER_LENGTH
            if (payloadLimiter.isInRange(cmd, len)) {
                val bytes = ByteArray(len)
                System.arraycopy(full, COMMAND_HEADER_LENGTH, bytes, 0, len)

                log("read: id=$id cmd=${pendingAction?.actionId
                        ?: cmd} body=${String(bytes, Charsets.UTF_8)}")

                // The graph data commands carry raw bytes; everything else is decoded as UTF-8
                // text.
                val body: ResponseWithBody<*> = if (isBinaryCode(cmd))
                    BinaryMessageBase(cmd, id, bytes.toBinaryBody())
                else
                    MessageBase.obtain(cmd, id, String(bytes, Charsets.UTF_8))

                parserThread.postBodyResponse(0, pendingAction?.actionId ?: cmd, body, pendingAction)
            } else {
                // An out-of-range body on other ids closes the socket through disconnectAsync.
                log("read: failure")
                disconnectAsync()
            }
        }
    }

    /**
     * The old socket is detached first so its closing events do not overwrite the Redirecting
     * state, then it is closed and a new socket is opened to redirectHost with a blocking connect.
     */
    private fun reconnectAsync() {
        socket?.removeListener(socketListener)

        scope.launch {
            disconnectSync()
            connectSync(ConnectParams(host, redirectHost, false))
        }
    }

    private fun disconnectSync() {
        log("disconnectStateLoss")

        actionQueue.pause()
        keepalive?.stop()

        socket?.disconnect()
    }

    /**
     * Builds the factory with hostname verification, params.serverNames and a 45-second timeout
     * (45 × 1000 ms). Outside a redirect, Authenticated then Authenticating are posted around
     * socket creation. A creation IOException becomes NotRedirected or NotCreated and leaves
     * socket null, so the connect calls below do nothing.
     */
    private fun connectSync(params: ConnectParams) {
        val factory = WebSocketFactory().apply {
            setSSLSocketFactory(KeepAliveSslSocketFactory())
            setServerNames(params.serverNames)
            setVerifyHostname(true)
            setConnectionTimeout(45 * 1000)
        }

        // we are not redirected
        if (state !is ConnectionState.Redirecting) {
            updateState(ConnectionState.Authenticated)
        }

        log("connect: uri=${params.uri} names=${params.serverNames}")

        val created = try {
            factory.createSocket(params.uri)
        } catch (e: IOException) {
            updateState(if (state is ConnectionState.Redirecting)
                ConnectionState.NotRedirected(e.message) else ConnectionState.NotCreated(e.message))
            null
        }
        socket = created

        created?.apply {
            addExtension("permessage-deflate")
            addListener(socketListener)
        }

        if (state !is ConnectionState.Redirecting) {
            updateState(ConnectionState.Authenticating)
        }

        // Public connect calls pass secure = true and connect on the library's own thread;
        // reconnects block this IO coroutine and close the socket on any failure.
        if (params.secure) {
            socket?.connectAsynchronously()
        } else {
            try {
                socket?.connect()
            } catch (e: WebSocketException) {
                LogManager.logError(TAG, "connect", e)
                disconnectOnStateLoss()
            } catch (t: Throwable) {
                LogManager.logError(TAG, "connect", t)
                disconnectOnStateLoss()
            }
        }
    }

    /**
     * Callable from any thread: state changes at once, while observers see the new value only when
     * the handler message runs on looper.
     */
    private fun updateState(newState: ConnectionState) {
        state = newState
        log("state=$newState")
        handler.sendMessage(handler.obtainMessage(RESULT_STATUS_CHANGED, newState))
    }

    private fun checkNotReleased() {
        if (released) {
            throw IllegalStateException("is released")
        }
    }

    /**
     * The entry is stored before the frame is written so a reply with this id can be matched;
     * written bodies are not logged.
     */
    private fun sendAction(action: ServerAction) {
        action.id = messageIds.getAndIncrement()

        pendingActions[action.id] = action
        socket?.sendBinary(commandHelper.getBytes(action))

        if (action.body.isNullOrEmpty()) {
            log("write: id=${action.id} cmd=${action.actionId}")
        } else {
            log("write: id=${action.id} cmd=${action.actionId} body omitted")
        }
    }

    /**
     * Each connect call stores its data for onConnected and opens a socket on the IO scope; it
     * throws IllegalStateException once released.
     */
    fun connectSignUp(signUp: SignUpRequest) {
        checkNotReleased()

        this.signUp = signUp

        scope.launch {
            connectSync(ConnectParams(host, redirectHost, true))
        }
    }

    fun connectSignIn(signIn: SignIn) {
        checkNotReleased()

        this.signIn = signIn

        scope.launch {
            connectSync(ConnectParams(host, redirectHost, true))
        }
    }

    fun connectPasswordReset(passwordReset: PasswordResetStep) {
        checkNotReleased()

        this.passwordReset = passwordReset

        scope.launch {
            connectSync(ConnectParams(host, redirectHost, true))
        }
    }

    /**
     * Pauses the queue and heartbeat at once and closes the socket on the IO scope; unlike
     * disconnectOnStateLoss it throws once released.
     */
    fun disconnectAsync() {
        checkNotReleased()

        log("disconnectAsync")
        logTrace("disconnect")

        actionQueue.pause()
        keepalive?.stop()

        scope.launch {
            socket?.disconnect()
        }
    }

    /**
     * Used as the reaction to failure states and heartbeat signals, so it has no released check
     * and works after release.
     */
    fun disconnectOnStateLoss() {
        log("disconnectStateLoss")

        actionQueue.pause()
        keepalive?.stop()

        scope.launch {
            socket?.disconnect()
        }
    }

    /**
     * The parser listener is removed first so no more responses reach the handler; released
     * becomes true only in the launched coroutine, after the disconnect has been scheduled.
     */
    fun release() {
        parserThread.setResponseListener(null)
        parserThread.quitSafely()

        keepalive?.stop()
        actionQueue.pause()

        scope.launch {
            disconnectOnStateLoss()
            released = true
        }
    }

    /**
     * Actions go through actionQueue and are written only once the session is Idle; after release
     * they are dropped without notice.
     */
    fun send(action: ServerAction) {
        if (released) {
            // skip as released
            return
        }

        actionQueue.offer(action)
    }


    /**
     * Example: host h with redirectHost r gives a wss URI on r with path /mobilews and server
     * names [h, r]; with redirectHost null or empty the URI uses h and the names are [h].
     */
    private class ConnectParams(
            val uri: String,
            val serverNames: Array<String>,
            val secure: Boolean) {
        constructor(host: String, redirectHost: String?, secure: Boolean) : this(
                uri = "wss://${redirectHost?.takeIf { it.isNotEmpty() } ?: host}/mobilews",
                serverNames = redirectHost?.takeIf { it.isNotEmpty() }?.let {
                    arrayOf(host, it)
                } ?: arrayOf(host), secure = secure)
    }

    companion object {
        private const val TAG = "Client"

        /**
         * Message codes for the handler: state changes and parsed responses.
         */
        private const val RESULT_STATUS_CHANGED = 10
        private const val RESULT_GOOD_RESPONSE = 20

        private const val MAX_PAYLOAD_LENGTH = 10485760
        private const val COMMAND_HEADER_LENGTH = 3

        /**
         * Replies to these graph commands keep their body as raw bytes.
         */
        private fun isBinaryCode(code: Short): Boolean =
                code == Action.GET_GRAPH_DATA || code == Action.GET_GROUP_GRAPH_DATA

        private fun isCloseCode(code: Short): Boolean =
                code == Action.LOGIN || code == Action.LOGIN_VIA_INVITE
                        || code == Action.PARTNER_FIRST_LOGIN

        /**
         * Maps each library socket state to a ConnectionState, for example CLOSED to Reconnecting
         * and CLOSING to Disconnecting; the when covers all five library states.
         */
        private fun mapState(state: WebSocketState): ConnectionState {
            return when (state) {
                WebSocketState.CREATED -> ConnectionState.Connected
                WebSocketState.CONNECTING -> ConnectionState.Ready
                WebSocketState.OPEN -> ConnectionState.Connecting
                WebSocketState.CLOSING -> ConnectionState.Disconnecting
                WebSocketState.CLOSED -> ConnectionState.Reconnecting
            }
        }
    }
}
