/*
 * Turns an array of LogEvent into adapter rows held in four sparse maps keyed by row position: the
 * event shown, its index in events, the view type and a stable id. Each event gets one row in
 * order, plus a range row before any OFFLINE event that directly follows an ONLINE one, so
 * positions can run ahead of indices. prepend and remove edit events and then rebuild all maps
 * from scratch.
 */
package app.log.view

import android.util.SparseArray
import android.util.SparseIntArray
import android.util.SparseLongArray
import app.log.view.LogEventAdapter.Companion.ITEM_ALERT_TYPE
import app.log.view.LogEventAdapter.Companion.ITEM_CONTENT_TYPE
import app.log.view.LogEventAdapter.Companion.ITEM_RANGE_VIEW_TYPE
import app.log.view.LogEventAdapter.Companion.ITEM_STATE_TYPE
import app.log.view.LogEventAdapter.Companion.ITEM_USER_TYPE
import com.zenbefen.android.model.core.device.ContentEvent
import com.zenbefen.android.model.core.device.EventType
import com.zenbefen.android.model.core.device.LogEvent
import org.apache.commons.lang3.ArrayUtils

class EventSnapshot(events: Array<LogEvent> = LogEvent.EMPTY) {

    var events: Array<LogEvent> = events
        private set
    /**
     * Range rows get no entry here, so array[position] is null at their positions.
     */
    val array = SparseArray<LogEvent>()
    val indexMap = SparseIntArray() // Map position to event index
    val types = SparseIntArray()
    val ids = SparseLongArray()

    init {
        rebuild()
    }

    private fun rebuild() {
        array.clear()
        indexMap.clear()
        types.clear()
        ids.clear()
        var position = 0
        for (i in events.indices) {
            val event = events[i]

            // Example: events [ONLINE id 7, OFFLINE id 9] give row 0 = ONLINE (index 0, id 7), row
            // 1 = range (index 1, id -9) and row 2 = OFFLINE (index 1, id 9).
            if (event.eventType == EventType.OFFLINE) {
                if (i > 0 && events[i - 1].eventType == EventType.ONLINE) {
                    types.put(position, ITEM_RANGE_VIEW_TYPE)
                    indexMap.put(position, i)
                    // a range item gets the negated id of the event it is placed before
                    ids.put(position, -event.id)
                    position++
                }
            }
            array.put(position, event)
            classify(event, position)
            indexMap.put(position, i)
            ids.put(position, event.id)
            position++
        }
    }

    fun prepend(logEvent: LogEvent) {
        remove(logEvent)
        // Removing first means the event ends up in events once, at index 0.
        events = ArrayUtils.insert(0, events, logEvent)
        rebuild()
    }

    fun remove(logEvent: LogEvent): Int {
        // Looks the event up by its id in the ids map
        val rawIndex = ids.indexOfValue(logEvent.id)
        // The slot is also the row position because keys run 0, 1, 2 in order; a negative result
        // leaves events and maps untouched and is returned as is.
        if (rawIndex >= 0) {
            events = ArrayUtils.removeElement(events, logEvent)
            array.remove(ids.keyAt(rawIndex))
            indexMap.removeAt(rawIndex)
            types.removeAt(rawIndex)
            ids.removeAt(rawIndex)
            rebuild()
        }
        return rawIndex
    }

    /**
     * Checks run in order: a ContentEvent is a content row even if resolved, and a resolved event
     * is a user row even if its type is an alert type.
     */
    fun classify(logEvent: LogEvent, position: Int) {
        when {
            logEvent is ContentEvent -> types.put(position, ITEM_CONTENT_TYPE)
            logEvent.isResolved -> types.put(
                position, ITEM_USER_TYPE
            )
            logEvent.eventType.isAlertType() -> types.put(
                position, ITEM_ALERT_TYPE
            )
            else -> types.put(position, ITEM_STATE_TYPE)
        }
    }
}
