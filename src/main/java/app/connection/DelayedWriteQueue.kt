/*
 * Throttles and buffers outgoing server actions, with all timed work run through a Handler on the
 * given looper. Throttled writes (not immediate, frequency above zero) are kept one per device,
 * pin and pin type in delayedMap, where a newer value overwrites the pending one. Each entry
 * becomes sendable at its creation time plus frequency minus 15 ms, and one handler message fires
 * at the earliest due time. Other actions go straight to sendAction while resumed; if paused or
 * refused, they sit in waitList and are retried every second. resume() sets the ready flag and
 * restarts both checks, and pause() clears it and cancels both messages.
 */
package app.connection

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.logging.Logger
import com.zenbefen.android.model.core.enums.PinType
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * sendAction returns true when the action went out; false keeps the action queued for a later
 * retry.
 */
class DelayedWriteQueue(looper: Looper, private val sendAction: (ServerAction) -> Boolean) {

    /**
     * Holds at most one pending throttled write per hardware key, together with the time it
     * becomes sendable.
     */
    private val delayedMap by lazy { ConcurrentHashMap<HardwareActionKey, DelayedAction>() }
    /**
     * Keeps actions in offer order, and they are retried in that order.
     */
    private val waitList by lazy { ArrayList<ServerAction>() }
    private val handler = Handler(looper) { msg -> handleMessage(msg) }

    /**
     * Gates the direct sends in offer; it stays false until resume() is called.
     */
    private var isReady = false

    /**
     * Example: with frequency 100 at t=1000, the entry is due at 1085. A write for the same key at
     * t=1050 only replaces the stored value. One at t=1090 is sent at once and its entry removed,
     * so the next write opens a new window.
     */
    private fun addToDelayedList(action: WriteValueAction) {
        Logger.debug(this, "addToDelayedList: $action")
        val key = HardwareActionKey(action)

        val delayed = delayedMap[key]
        if (delayed == null) {
            // need to add a new delayed
            val needSchedule = delayedMap.isEmpty()

            // A non-empty map already has a check message pending, so only the first entry
            // schedules one.
            delayedMap[key] = DelayedAction(action)
            if (needSchedule) {
                scheduleDelayedCheck()
            }
        } else {
            // If the send is refused, the newest value is kept with the old timestamp, so the next
            // check retries it.
            if (System.currentTimeMillis() >= delayed.timestamp) {
                if (sendAction(action)) {
                    // Size is checked before removal: a size of 1 means this key is the last
                    // entry, so no timer is needed afterwards.
                    if (delayedMap.size == 1) {
                        cancelDelayedCheck()
                    }
                    delayedMap.remove(key)
                } else {
                    delayed.replaceAction(action)
                }
            } else {
                // Not yet due: only the latest value survives until the window opens, and the
                // timestamp is unchanged.
                delayed.replaceAction(action)
            }
        }
    }

    private fun addToWaitList(action: ServerAction) {
        Logger.debug(this, "addToWaitList: cmd=${action.actionId}")
        // Only the first waiting action schedules the one-second retry; later ones are picked up
        // by the same pass.
        val scheduleCheck = waitList.isEmpty()
        waitList.add(action)
        if (scheduleCheck) {
            scheduleWaitListCheck()
        }
    }

    /**
     * After sending what is due, each check reschedules itself while entries remain; any other
     * message code is reported as unhandled.
     */
    private fun handleMessage(msg: Message): Boolean {
        var handled = false
        when (msg.what) {
            MSG_DELAYED_CHECK -> {
                sendDueDelayed()

                if (delayedMap.isNotEmpty()) {
                    scheduleDelayedCheck()
                }

                handled = true
            }
            MSG_WAITLIST_CHECK -> {
                sendDueWaitList()

                if (waitList.isNotEmpty()) {
                    scheduleWaitListCheck()
                }

                handled = true
            }
        }
        return handled
    }

    /**
     * An immediate or unthrottled write drops any pending throttled value for the same key, so an
     * older value is not sent after it.
     */
    private fun removeFromDelayedList(action: WriteValueAction) {
        delayedMap.remove(HardwareActionKey(action))

        if (delayedMap.isEmpty()) {
            cancelDelayedCheck()
        }
    }

    private fun sendDueDelayed() {
        if (delayedMap.isEmpty()) {
            return
        }
        // With one entry, clear() has the same effect as removing that entry's key.
        if (delayedMap.size == 1) {
            // do quick check when only one element
            val delayed = delayedMap.values.firstOrNull()
            if (delayed != null) {
                if (System.currentTimeMillis() >= delayed.timestamp) {
                    if (sendAction(delayed.action)) {
                        delayedMap.clear()
                    }
                }
            } else {
                delayedMap.clear()
            }
            return
        }

        // ConcurrentHashMap enumerations are weakly consistent, so entries can be removed while
        // iterating.
        val keys = delayedMap.keys()
        while (keys.hasMoreElements()) {
            val key = keys.nextElement()
            val delayed = delayedMap[key]
            if (delayed == null) {
                delayedMap.remove(key)
                continue
            }

            if (System.currentTimeMillis() >= delayed.timestamp) {
                if (sendAction(delayed.action)) {
                    delayedMap.remove(key)
                }
            }
        }
    }

    private fun sendDueWaitList() {
        if (waitList.isEmpty()) return

        var i = 0
        // The index advances only on failure because removeAt shifts later items down. Example:
        // for [A, B, C] where only B is refused, A is removed, B stays, C is removed, leaving [B].
        while (i < waitList.size) {
            val action = waitList[i]

            if (sendAction(action)) {
                waitList.removeAt(i)
            } else {
                i += 1
            }
        }
    }

    /**
     * Fires at the earliest timestamp, or after 15 ms if none is found. Example: at now=1000 with
     * timestamps 1085 and 1200, the message is sent with an 85 ms delay.
     */
    private fun scheduleDelayedCheck() {
        val ts = if (delayedMap.size == 1) {
            val delayed = delayedMap.values.firstOrNull()
            delayed?.timestamp
        } else {
            delayedMap.entries.map { it.value?.timestamp }.filterNotNull().minOrNull()
        }
        // Clearing first keeps at most one delayed-check message queued.
        handler.removeMessages(MSG_DELAYED_CHECK)
        if (ts == null) {
            handler.sendEmptyMessageDelayed(MSG_DELAYED_CHECK, DELAY_STEP)
        } else {
            val delay = ts - System.currentTimeMillis()
            if (delay <= 0) {
                handler.sendEmptyMessage(MSG_DELAYED_CHECK)
            } else {
                handler.sendEmptyMessageDelayed(MSG_DELAYED_CHECK, delay)
            }
        }
    }

    private fun scheduleWaitListCheck() {
        handler.removeMessages(MSG_WAITLIST_CHECK)
        handler.sendEmptyMessageDelayed(MSG_WAITLIST_CHECK, 1000)
    }

    private fun cancelDelayedCheck() {
        handler.removeMessages(MSG_DELAYED_CHECK)
    }

    private fun cancelWaitListCheck() {
        handler.removeMessages(MSG_WAITLIST_CHECK)
    }

    fun offer(action: ServerAction) {
        Logger.debug(this, "offer: cmd=${action.actionId}")

        if (action is WriteValueAction) {
            if (!action.isImmediate && action.frequency > 0) {
                addToDelayedList(action)
            } else {
                removeFromDelayedList(action)
                // When the queue is not ready, the short-circuit skips sendAction and the action
                // is queued directly.
                if (!isReady || !sendAction(action)) {
                    addToWaitList(action)
                }
            }
        } else if (!isReady || !sendAction(action)) {
            addToWaitList(action)
        }
    }

    /**
     * Flushes the wait list immediately, then retries leftovers every second and restarts the
     * delayed timer for entries kept while paused.
     */
    fun resume() {
        isReady = true
        if (waitList.isNotEmpty()) {
            sendDueWaitList()
            if (waitList.isNotEmpty()) {
                scheduleWaitListCheck()
            }
        }
        if (delayedMap.isNotEmpty()) {
            scheduleDelayedCheck()
        }
    }

    fun pause() {
        isReady = false
        cancelDelayedCheck()
        cancelWaitListCheck()
    }

    /**
     * Equality covers only device id, pin index and pin type, so writes to the same pin collapse
     * into one entry whatever their values.
     */
    private class HardwareActionKey(
        private val deviceId: Int,
        private val pinIndex: Int,
        private val pinType: PinType,
    ) {
        constructor(writeValueAction: WriteValueAction) : this(
            writeValueAction.deviceId,
            writeValueAction.pinIndex,
            writeValueAction.pinType,
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HardwareActionKey) return false
            if (deviceId != other.deviceId) return false
            if (pinIndex != other.pinIndex) return false
            return pinType == other.pinType
        }

        override fun hashCode(): Int {
            var result = deviceId
            result = 31 * result + pinIndex
            result = 31 * result + pinType.hashCode()
            return result
        }

        override fun toString(): String {
            return "HardwareActionKey(deviceId=$deviceId, pinIndex=$pinIndex, pinType=$pinType)"
        }
    }

    /**
     * The timestamp is fixed when the entry is created; with frequency 200 it is now + 185,
     * leaving 15 ms of slack.
     */
    private class DelayedAction(
        var action: WriteValueAction,
        val timestamp: Long = System.currentTimeMillis() + action.frequency - DELAY_STEP,
    ) {
        /**
         * Calls release() on the superseded action and leaves the timestamp as it was.
         */
        fun replaceAction(action: WriteValueAction) {
            val previous = this.action
            this.action = action

            // release action
            previous.release()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DelayedAction) return false
            if (action != other.action) return false
            return timestamp == other.timestamp
        }

        override fun hashCode(): Int {
            var result = action.hashCode()
            result = 31 * result + timestamp.hashCode()
            return result
        }

        override fun toString(): String {
            return "DelayedWriteValueAction(action=$action, ts=$timestamp)"
        }
    }

    internal companion object {
        /**
         * The slack subtracted from each due time, and also the fallback delay when no timestamp
         * is found.
         */
        private const val DELAY_STEP = 15L

        private const val MSG_DELAYED_CHECK = 100
        private const val MSG_WAITLIST_CHECK = 101
    }
}
