/*
 * Formats a millisecond duration as short text in its largest nonzero whole unit. It checks days,
 * then hours, then minutes, and falls back to seconds.
 */
package app.time

import android.content.Context
import com.zenbefen.android.R
import java.util.concurrent.TimeUnit

/**
 * The short text of a duration, in its largest whole unit: "2 d", "5 h", "30 min" or "10 s".
 */
object DurationFormatter {

    fun format(context: Context, durationMillis: Int): String {
        // Widened to Long and clamped, so any negative input prints as zero seconds.
        val millis = durationMillis.toLong().coerceAtLeast(0L)
        val days = TimeUnit.MILLISECONDS.toDays(millis)
        // Units truncate, so 90,000,000 ms (25 hours) prints as 1 day and the extra hour is
        // dropped.
        if (days > 0) return context.getString(R.string.editor_duration_days, days.toInt())
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        if (hours > 0) return context.getString(R.string.editor_duration_hours, hours.toInt())
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        if (minutes > 0) return context.getString(R.string.editor_duration_minutes, minutes.toInt())
        return context.getString(R.string.editor_duration_seconds, TimeUnit.MILLISECONDS.toSeconds(millis).toInt())
    }
}
