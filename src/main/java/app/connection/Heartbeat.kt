/*
 * Keeps a connection alive with one-shot timers on a Handler for the given looper. start and each
 * onPong clear and re-arm a ping at 30 s and a reconnect at 40 s, so reconnectCallback runs only
 * when 40 s pass with no pong. The ping is sent once per re-arm, not repeated. stop clears both
 * timers and sets connected false.
 */
package app.connection

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.logging.requireNonNullMessage

internal class Heartbeat(
        looper: Looper,
        private val pingCallback: () -> Unit,
        private val reconnectCallback: () -> Unit) {

    private val handler = Handler(looper, this::handleMessage)
    private var connected = false

    private fun handleMessage(message: Message): Boolean {
        var handled = true

        when (message.what) {
            WHAT_PING -> {
                requireNonNullMessage("ping")
                // A message handled after stop triggers no callback.
                if (connected) pingCallback()
            }
            WHAT_RECONNECT -> {
                requireNonNullMessage("no pong")
                if (connected) reconnectCallback()
            }
            else -> handled = false
        }

        return handled
    }

    private fun rescheduleTimeouts() {
        handler.removeMessages(WHAT_PING)
        handler.removeMessages(WHAT_RECONNECT)

        handler.sendEmptyMessageDelayed(WHAT_PING, HEARTBEAT_PING_INTERVAL_MS.toLong())
        // 30000 + 30000 / 3 = 40000 ms, which leaves 10 s after the ping for a pong to arrive.
        handler.sendEmptyMessageDelayed(WHAT_RECONNECT, HEARTBEAT_PING_INTERVAL_MS + (HEARTBEAT_PING_INTERVAL_MS / 3).toLong())
    }

    /*
     *  Api
     */


    fun onPong() {
        requireNonNullMessage("pong")

        rescheduleTimeouts()
    }

    fun start() {
        requireNonNullMessage("start")

        connected = true
        rescheduleTimeouts()
    }

    fun stop() {
        requireNonNullMessage("stop")

        connected = false
        handler.removeMessages(WHAT_PING)
        handler.removeMessages(WHAT_RECONNECT)
    }

    companion object {
        const val HEARTBEAT_PING_INTERVAL_MS = 30000;

        const val WHAT_PING = 1000
        const val WHAT_RECONNECT = 1002
    }

}
