/*
 * Fills a time widget with a demo value, which is a hardware message built from start and end
 * seconds, the system time zone, a list of week days and the zone's current offset. The day list
 * is either the locale's week days or empty, depending on whether the widget allows the day of
 * week. With sunrise and sunset allowed, fixed start and end values are used. Otherwise the window
 * runs from now to one hour later.
 */
package app.widget.base

import app.util.WeekDays.getLocaleWeekDays
import app.util.toTime
import com.zenbefen.android.model.core.widget.interfaces.TimeInput
import com.zenbefen.android.model.protocol.HardwareMessage
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

class TimeValueUpdater : HiltWidgetFragment<TimeInput>() {

    override fun fillDemoValues(widget: TimeInput) {
        super.fillDemoValues(widget)

        // allDays and noDays are built once per class, so the locale's week days are read only at
        // first use.
        val days = if (widget.isDayOfWeekAllowed) allDays else noDays
        if (widget.isSunsetSunriseAllowed) {
            widget.value =
                buildMessage(-3, -2, ZoneId.systemDefault(), days)
        } else {
            val startTime = LocalTime.now()
            // LocalTime wraps past midnight, so a start of 23:30 gives an end of 00:30.
            val endTime = startTime.plusHours(1)

            val zoneId = ZoneId.systemDefault()
            val start = startTime.toTime().toSecondsInTZ(zoneId.id)
            val end = endTime.toTime().toSecondsInTZ(zoneId.id)

            widget.value =
                buildMessage(start, end, ZoneId.systemDefault(), days)
        }
    }

    companion object {
        private val allDays = getLocaleWeekDays()
        private val noDays = IntArray(0)

        private fun buildMessage(
            startSeconds: Int,
            endSeconds: Int,
            zoneId: ZoneId,
            days: IntArray
        ): String {
            val daysMessage: String
            // An empty array gives an empty days string; otherwise the days are joined with
            // commas, e.g. [1, 2, 3] becomes "1,2,3".
            if (days.isEmpty()) {
                daysMessage = ""
            } else {
                val daysBuilder = StringBuilder()
                for (day in days) {
                    if (daysBuilder.isNotEmpty()) {
                        daysBuilder.append(",")
                    }
                    daysBuilder.append(day)
                }
                daysMessage = daysBuilder.toString()
            }
            // The offset is taken for the current date and time, so it reflects daylight saving as
            // it is now.
            return HardwareMessage.create(
                startSeconds,
                endSeconds,
                zoneId.id,
                daysMessage,
                zoneId.rules.getOffset(LocalDateTime.now()).totalSeconds
            )
        }
    }

}
