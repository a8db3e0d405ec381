/*
 * Gives empty bodies to the WebSocketListener callbacks for frames, messages, worker threads, the
 * handshake and errors, so a subclass overrides only the events it reacts to. Each body ignores
 * both the WebSocket and the event data. Any listener callback not implemented here stays
 * abstract, so a concrete subclass must still implement it.
 */
package app.connection

import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFrame
import com.neovisionaries.ws.client.ThreadType
import com.neovisionaries.ws.client.WebSocketListener

// No-op listener so that subclasses only override the events they need
abstract class WebSocketListenerAdapter : WebSocketListener {
    override fun onTextMessage(websocket: WebSocket, text: String?) {
    }

    /**
     * Called for each received frame; with the empty body, frames go unobserved unless a subclass
     * overrides this.
     */
    override fun onFrame(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    override fun onThreadCreated(websocket: WebSocket, threadType: ThreadType, thread: Thread?) {
    }

    override fun onThreadStarted(websocket: WebSocket, threadType: ThreadType, thread: Thread?) {
    }

    override fun onContinuationFrame(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    override fun onThreadStopping(websocket: WebSocket, threadType: ThreadType, thread: Thread?) {
    }

    /**
     * This and the other error callbacks here are empty, so a subclass that does not override them
     * never sees these failures.
     */
    override fun onMessageDecompressionError(websocket: WebSocket, cause: WebSocketException?, frame: ByteArray?) {
    }

    override fun onMessageError(websocket: WebSocket, cause: WebSocketException?, frames: MutableList<WebSocketFrame>?) {
    }

    /**
     * This overload gets the raw bytes of a text message, while the other onTextMessage gets it as
     * a String; both ignore it.
     */
    override fun onTextMessage(websocket: WebSocket, data: ByteArray?) {
    }

    override fun onTextFrame(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    override fun onSendingFrame(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    override fun onFrameError(websocket: WebSocket, exception: WebSocketException?, frame: WebSocketFrame?) {
    }

    override fun onPingFrame(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    override fun onError(websocket: WebSocket, cause: WebSocketException?) {
    }

    override fun onTextMessageError(websocket: WebSocket, cause: WebSocketException?, frame: ByteArray?) {
    }

    override fun onFrameSent(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    /**
     * An exception thrown by one of this listener's own callbacks arrives here and is dropped
     * unless a subclass overrides this.
     */
    override fun handleCallbackError(websocket: WebSocket, cause: Throwable?) {
    }

    override fun onFrameUnsent(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    override fun onSendingHandshake(websocket: WebSocket, headers: String?, values: MutableList<Array<String>>?) {
    }

    override fun onCloseFrame(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    override fun onBinaryFrame(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    override fun onSendError(websocket: WebSocket, cause: WebSocketException?, frame: WebSocketFrame?) {
    }

    /**
     * Ping and pong frames also arrive here and in onPingFrame, and both ignore them.
     */
    override fun onPongFrame(websocket: WebSocket, frame: WebSocketFrame?) {
    }
}
