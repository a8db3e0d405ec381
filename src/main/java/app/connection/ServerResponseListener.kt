package app.connection

import com.zenbefen.android.model.protocol.ServerResponse

interface ServerResponseListener {
    /**
     * Called with the connection that produced the response or state change.
     */
    fun onServerResponse(client: ServerConnection, response: ServerResponse)

    fun onServerEvent(client: ServerConnection, connectionState: ConnectionState)
}
