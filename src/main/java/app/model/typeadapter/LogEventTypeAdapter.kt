/*
 * Picks a log event's class from its "eventType" field. CONTENT gives ContentEvent, and so do
 * missing or unknown types through the CONTENT fallback; all other types give LogEvent.
 */
package app.model.typeadapter

import com.zenbefen.android.model.core.device.ContentEvent
import com.zenbefen.android.model.core.device.EventType
import com.zenbefen.android.model.core.device.LogEvent

class LogEventTypeAdapter :
    RuntimeTypeAdapter<EventType, LogEvent>("eventType", EventType.values(), EventType.CONTENT) {

    override fun getSubclass(type: EventType): Class<out LogEvent> {
        return when (type) {
            EventType.CONTENT -> ContentEvent::class.java
            else -> LogEvent::class.java
        }
    }
}
