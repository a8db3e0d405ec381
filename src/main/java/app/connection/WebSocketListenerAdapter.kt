package app.connection

import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFrame
import websocket.WebSocketEventListener
import websocket.WebSocketThreadType

// No-op listener so that subclasses only override the events they need
abstract class WebSocketListenerAdapter : WebSocketEventListener {
    /**
     * Every callback here is empty, so any event a subclass does not override is dropped silently.
     */
    override fun onTextReceived(websocket: WebSocket, text: String?) {
    }

    override fun onFrame(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    /**
     * Thread lifecycle callbacks also do nothing by default; override them to track or name the
     * socket's threads.
     */
    override fun onThreadCreated(websocket: WebSocket, threadType: WebSocketThreadType, thread: Thread?) {
    }

    override fun onThreadStarted(websocket: WebSocket, threadType: WebSocketThreadType, thread: Thread?) {
    }

    override fun onFrameReceived(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    override fun onThreadStopped(websocket: WebSocket, threadType: WebSocketThreadType, thread: Thread?) {
    }

    /**
     * Error callbacks are empty too. A subclass that must react to payload, message, frame,
     * socket, decode or callback failures has to override each one it needs.
     */
    override fun onPayloadError(websocket: WebSocket, cause: WebSocketException?, frame: ByteArray?) {
    }

    override fun onMessageError(websocket: WebSocket, cause: WebSocketException?, frames: MutableList<WebSocketFrame>?) {
    }

    override fun onBytesReceived(websocket: WebSocket, data: ByteArray?) {
    }

    override fun onFrameParsed(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    override fun onFrameQueued(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    override fun onFrameError(websocket: WebSocket, exception: WebSocketException?, frame: WebSocketFrame?) {
    }

    override fun onFrameSending(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    override fun onSocketError(websocket: WebSocket, cause: WebSocketException?) {
    }

    override fun onDecodeError(websocket: WebSocket, cause: WebSocketException?, frame: ByteArray?) {
    }

    override fun onFrameWritten(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    override fun onCallbackError(websocket: WebSocket, cause: Throwable?) {
    }

    override fun onFrameDropped(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    override fun onHandshakeSending(websocket: WebSocket, headers: String?, values: MutableList<Array<String>>?) {
    }

    override fun onControlFrame(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    override fun onDataFrame(websocket: WebSocket, frame: WebSocketFrame?) {
    }

    override fun onFrameSendError(websocket: WebSocket, cause: WebSocketException?, frame: WebSocketFrame?) {
    }

    override fun onFrameCompleted(websocket: WebSocket, frame: WebSocketFrame?) {
    }
}
