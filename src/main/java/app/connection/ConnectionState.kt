package app.connection

/**
 * Sealed set of connection states; each singleton object is a state that carries no data, and the
 * data classes carry an error code, message or redirect host. Grouped by phase: connection,
 * redirect, login and error. Because the class is sealed, a when over it can be exhaustive, so
 * adding a state forces every such when to handle it.
 */
sealed class ConnectionState {

    // ---------------- CONNECTION ------------------

    /**
     * Any activity operations are not in progress
     */
    object Idle : ConnectionState()

    /**
     * Not connected
     */
    object Disconnected : ConnectionState()

    /**
     * Connection process to server in progress
     */
    object Reconnecting : ConnectionState()

    /**
     * Disconnection process in progress
     */
    object Disconnecting : ConnectionState()


    // ---------------- REDIRECT ------------------

    /**
     * Connection process to redirecting server in progress
     */
    object Connecting : ConnectionState()

    /**
     * Connected to redirecting server and waiting for connection is set
     * on requested server
     */
    object Ready : ConnectionState()


    // ---------------- LOGIN ------------------

    /**
     * Process of user login or restoring from saved login in progress
     */
    object Authenticating : ConnectionState()

    /**
     * User is logged in
     */
    object Authenticated : ConnectionState()

    /**
     * User is not logged in, authorisation is needed
     * @param code an error code
     * @param message an error message
     */
    data class NotAuthenticated(val code: Short = -1, val message: String? = null) : ConnectionState()


    // ---------------- ERROR ------------------

    /**
     * There are no active connection to server, but connection attempt was made.
     * @param message an error message
     */
    data class NotConnected(val message: String? = null) : ConnectionState()

    /**
     * Connection object was not created
     * @param message an error message
     */
    data class NotCreated(val message: String? = null) : ConnectionState()

    /**
     * Redirection to another server failed
     * @param message an error message
     */
    data class NotRedirected(val message: String? = null) : ConnectionState()

    /**
     * Redirection to another server in progress
     * @param host the host to redirect to
     */
    data class Redirecting(val host: String) : ConnectionState()

    /**
     * Connected to server
     */
    object Connected : ConnectionState()

}
