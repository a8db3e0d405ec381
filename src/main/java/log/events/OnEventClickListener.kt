/*
 * Callback that receives the LogEvent behind a clicked row.
 */
package log.events

import com.zenbefen.android.model.core.device.LogEvent

interface OnEventClickListener {
    fun onEventClick(logEvent: LogEvent)
}
