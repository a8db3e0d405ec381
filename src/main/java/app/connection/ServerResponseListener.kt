/*
 * Callback contract for a WebSocket client's server responses and connection-state changes,
 * passing the originating client.
 */
package app.connection

import com.zenbefen.android.model.protocol.ServerResponse

interface ServerResponseListener {
    fun onServerResponse(client: ZenbefenWebSocketClient, response: ServerResponse)

    fun onServerEvent(client: ZenbefenWebSocketClient, connectionState: ConnectionState)
}
