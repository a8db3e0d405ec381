/*
 * Turns java.time values into display text: elapsed intervals, relative day labels (tomorrow,
 * today, yesterday or a date) joined with a time, plain times, and time spans read from a
 * LocalTime. Most formatting first tries a copy of an English base formatter switched to the app
 * locale and system zone. On any Throwable it falls back to the English base formatter, and
 * returns null if that fails too. Relative labels depend on a day count between the value's date
 * and today in the caller's zone. The object keeps no mutable state.
 */
package app.util

import android.content.Context
import androidx.annotation.StringRes
import com.zenbefen.android.R
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.Period
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import java.util.Locale

object TimeFormats {

    /**
     * English base patterns for weekday, day and short month, with and without year. The localized
     * helpers derive app-locale copies from them, and the fallbacks use them unchanged.
     */
    private val dayMonthFormatter = DateTimeFormatter.ofPattern("E, dd MMM", Locale.ENGLISH)
    private val dayMonthYearFormatter = DateTimeFormatter.ofPattern("E, dd MMM, yyyy", Locale.ENGLISH)

    /**
     * Public English base formatters in MEDIUM and SHORT localized styles; callers can use them
     * directly, and the localized helpers copy them with the app locale.
     */
    @JvmField
    val mediumDateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
        .withLocale(Locale.ENGLISH)

    @JvmField
    val mediumTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM)
        .withLocale(Locale.ENGLISH)

    @JvmField
    val shortTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            .withLocale(Locale.ENGLISH)


    /**
     * Formats the interval between [earlier] and [later] with different precision depending on its length
     */
    fun formatElapsedPeriod(later: ZonedDateTime,
                           earlier: ZonedDateTime,
                           includeSecs: Boolean = true): String {
        // The calendar part comes from the two local dates only, so crossing midnight counts as a
        // day: 23:00 to 01:00 next day gives Period days 1 and the result "1d", with no hours.
        val intervalPeriod = Period.between(earlier.toLocalDate(), later.toLocalDate())
        val span = StringBuilder()
        // Any nonzero year, month or day part clears this, so long intervals show only calendar
        // units, such as "1y 2m 3d".
        var includeTime = true
        if (intervalPeriod.years > 0) {
            span.append(intervalPeriod.years).append("y")
            includeTime = false
        }

        if (intervalPeriod.months > 0) {
            if (span.isNotEmpty()) span.append(" ")
            span.append(intervalPeriod.months).append("m")
            includeTime = false
        }

        if (intervalPeriod.days > 0) {
            if (span.isNotEmpty()) span.append(" ")
            span.append(intervalPeriod.days).append("d")
            includeTime = false
        }

        // The clock part uses the exact Duration between the instants, with hours taken modulo 24
        // and minutes modulo 60 of the totals.
        val interval = Duration.between(earlier, later)
        if (includeTime) {
            // Seconds appear only with no hours and includeSecs true: 10:00:00 to 11:05:30 gives
            // "1h 5min", while 10:00:00 to 10:05:30 gives "5min 30sec".
            var includeSecsValue = true
            val hours = interval.toHours() % 24
            if (hours > 0L) {
                if (span.isNotEmpty()) span.append(" ")
                span.append(hours).append("h")
                includeSecsValue = false
            }
            val minutes = interval.toMinutes() % 60
            if (minutes > 0) {
                if (span.isNotEmpty()) span.append(" ")
                span.append(minutes).append("min")
            }

            if (includeSecs && includeSecsValue) {
                val seconds = interval.seconds % 60
                if (seconds > 0) {
                    if (span.isNotEmpty()) span.append(" ")
                    span.append(seconds).append("sec")
                }
            }
        }

        // The result is an empty string when the times are equal, less than a second apart, or in
        // reverse order, because every part is then zero or negative and is skipped.
        return span.toString()
    }

    /**
     * Returns text with date rules applied.
     */
    fun formatRelativeDayAndTime(context: Context,
                                 @StringRes pattern: Int,
                                 @StringRes relativeDayPattern: Int,
                                 time: ZonedDateTime?,
                                 curTimeZone: ZoneId): String {
        // A null time falls back to now, and daysBetweenZoned returns 0 for null, so a missing
        // time renders as today with the current clock time.
        val dateTime = toLocalDateTimeOrNow(time)
        // The value -1 means tomorrow, 0 today and 1 yesterday. Any other count, including two or
        // more days ahead, shows the medium date in place of the day word.
        val day = daysBetweenZoned(time, curTimeZone)
        val dayText = when (day) {
            -1 -> context.getString(relativeDayPattern,
                    context.getString(R.string.tomorrow),
                    formatDateTimeShortTime(dateTime))

            0 -> context.getString(relativeDayPattern,
                    context.getString(R.string.today),
                    formatDateTimeShortTime(dateTime))

            1 -> context.getString(relativeDayPattern,
                    context.getString(R.string.yesterday),
                    formatDateTimeShortTime(dateTime))

            else -> context.getString(relativeDayPattern,
                    formatMediumDate(dateTime),
                    formatDateTimeShortTime(dateTime))
        }
        // relativeDayPattern takes two arguments, the day text and the short time; pattern takes
        // the finished day text as its only argument.
        return context.getString(pattern, dayText)
    }

    /**
     * Returns text with date rules applied.
     */
    fun formatRelativeDayAndTime(context: Context,
                                 @StringRes relativeDayPattern: Int,
                                 time: ZonedDateTime?,
                                 curTimeZone: ZoneId): String {
        val dateTime = toLocalDateTimeOrNow(time)
        val day = daysBetweenZoned(time, curTimeZone)
        // Same branches as the overload above, but the day-and-time text is returned without an
        // outer pattern.
        return when (day) {
            -1 -> context.getString(relativeDayPattern,
                    context.getString(R.string.tomorrow),
                    formatDateTimeShortTime(dateTime))

            0 -> context.getString(relativeDayPattern,
                    context.getString(R.string.today),
                    formatDateTimeShortTime(dateTime))

            1 -> context.getString(relativeDayPattern,
                    context.getString(R.string.yesterday),
                    formatDateTimeShortTime(dateTime))

            else -> context.getString(relativeDayPattern,
                    formatMediumDate(dateTime),
                    formatDateTimeShortTime(dateTime))
        }
    }

    /**
     * Returns text with date rules applied.
     */
    fun formatRelativeDay(context: Context,
                          dateTime: LocalDateTime?,
                          curTimeZone: ZoneId): String {
        // A null dateTime gives day 0 and so the today text; the result carries no time, only the
        // day word or the medium date.
        val day = daysBetween(dateTime, curTimeZone)
        return when (day) {
            -1 -> context.getString(R.string.tomorrow)
            0 -> context.getString(R.string.today)
            1 -> context.getString(R.string.yesterday)
            else -> dateTime?.let { formatMediumDate(it) } ?: ""
        }
    }

    /**
     * Returns text with date rules applied.
     */
    fun formatRelativeDateTime(context: Context,
                               @StringRes patternRes: Int,
                               @StringRes relativeDayPattern: Int,
                               dateTime: LocalDateTime,
                               curTimeZone: ZoneId): String {
        val day = daysBetween(dateTime, curTimeZone)
        val dayText = when (day) {
            -1 -> context.getString(relativeDayPattern,
                    context.getString(R.string.tomorrow),
                    formatDateTimeShortTime(dateTime))

            0 -> context.getString(relativeDayPattern,
                    context.getString(R.string.today),
                    formatDateTimeShortTime(dateTime))

            1 -> context.getString(relativeDayPattern,
                    context.getString(R.string.yesterday),
                    formatDateTimeShortTime(dateTime))

            else -> if (dateTime.year != LocalDateTime.now().year)
                // Used for days outside -1..1 when the year differs from the current year, which
                // LocalDateTime.now() reads in the system default zone, not in curTimeZone.
                context.getString(relativeDayPattern,
                        formatDateWithYear(dateTime),
                        formatDateTimeShortTime(dateTime))
            else
                context.getString(relativeDayPattern,
                        formatDayMonth(dateTime),
                        formatDateTimeShortTime(dateTime))
        }
        return context.getString(patternRes, dayText)
    }

    /**
     * @return formatted date
     */
    private fun formatDateWithYear(time: LocalDateTime): String? {
        // Any Throwable from the localized attempt drops to the English pattern, applied to the
        // same fields pinned at UTC. If that also throws, the result is null and is still passed
        // on as a getString argument.
        return try {
            localizedDayMonthYearFormatter().format(time)
        } catch (e: Throwable) {
            try {
                val dateTime = toUtcZonedDateTime(time)
                dayMonthYearFormatter.format(dateTime)
            } catch (ignore: Throwable) {
                null
            }
        }
    }

    /**
     * @return formatted date
     */
    private fun formatDayMonth(time: LocalDateTime): String? {
        // Same two-step fallback as formatDateWithYear, with the year-less weekday, day and month
        // pattern.
        return try {
            localizedDayMonthFormatter().format(time)
        } catch (e: Throwable) {
            try {
                val dateTime = toUtcZonedDateTime(time)
                dayMonthFormatter.format(dateTime)
            } catch (ignore: Throwable) {
                null
            }
        }
    }

    /**
     * @return formatted date
     */
    private fun formatMediumDate(time: LocalDateTime): String? {
        // Same fallback, using the MEDIUM localized date style.
        return try {
            localizedMediumDateFormatter().format(time)
        } catch (e: Throwable) {
            try {
                val dateTime = toUtcZonedDateTime(time)
                mediumDateFormatter.format(dateTime)
            } catch (ignore: Throwable) {
                null
            }
        }
    }

    /**
     * @return formatted time
     */
    fun formatTimeMedium(localTime: LocalTime): String? {
        // Formats the LocalTime directly in both attempts, with no UTC step, and returns null if
        // both throw.
        return try {
            localizedMediumTimeFormatter().format(localTime)
        } catch (e: Throwable) {
            try {
                mediumTimeFormatter.format(localTime)
            } catch (ignore: Throwable) {
                null
            }
        }
    }

    /**
     * The time's own local date and time; a missing time counts as now.
     */
    private fun toLocalDateTimeOrNow(time: ZonedDateTime?): LocalDateTime {
        return time?.toLocalDateTime() ?: LocalDateTime.now()
    }

    /**
     * The local date and time taken as UTC, so a zone-needing formatter can print it.
     */
    private fun toUtcZonedDateTime(time: LocalDateTime): ZonedDateTime {
        return time.atZone(ZoneOffset.UTC)
    }

    /**
     * A positive result means the time lies in the past, since DAYS.between(date, today) is today
     * minus date in whole days. The date is read in the time's own zone and not converted into
     * curTimeZone.
     */
    private fun daysBetweenZoned(fromDateTime: ZonedDateTime?,
                                 curTimeZone: ZoneId): Int {
        return if (fromDateTime == null) {
            0
        } else {
            val dateTime = toLocalDateTimeOrNow(fromDateTime)

            val today: LocalDateTime = LocalDateTime.now(curTimeZone)
            ChronoUnit.DAYS.between(dateTime.toLocalDate(), today.toLocalDate()).toInt()
        }
    }

    /**
     * Same count for a LocalDateTime, whose date is used as it is; null gives 0.
     */
    private fun daysBetween(fromDateTime: LocalDateTime?,
                            curTimeZone: ZoneId): Int {
        return if (fromDateTime == null) {
            0
        } else {
            val today: LocalDateTime = LocalDateTime.now(curTimeZone)
            ChronoUnit.DAYS.between(fromDateTime.toLocalDate(), today.toLocalDate()).toInt()
        }
    }

    /**
     * @return formatted time
     */
    private fun formatDateTimeShortTime(time: LocalDateTime): String? {
        // Short-style time of a LocalDateTime with the same fallback; only time fields are
        // printed, so pinning to UTC leaves them unchanged.
        return try {
            localizedShortTimeFormatter().format(time)
        } catch (e: Throwable) {
            try {
                val zonedTime = toUtcZonedDateTime(time)
                shortTimeFormatter.format(zonedTime)
            } catch (ignore: Throwable) {
                null
            }
        }
    }

    /**
     * @return formatted time
     */
    private fun formatLocalTimeShort(time: LocalTime): String? {
        // LocalTime version of the short time, with no UTC step in the fallback.
        return try {
            localizedShortTimeFormatter().format(time)
        } catch (e: Throwable) {
            try {
                shortTimeFormatter.format(time)
            } catch (ignore: Throwable) {
                null
            }
        }
    }

    /**
     * @return formatted time
     */
    fun formatTimeOptional(time: LocalTime?, shortFormat: Boolean): String? {
        // A null time gives null. shortFormat true uses the app locale with fallback; false
        // formats with the English SHORT base formatter directly, so its exceptions propagate.
        return if (time == null) {
            null
        } else {
            if (shortFormat) {
                formatLocalTimeShort(time)
            } else {
                shortTimeFormatter.format(time)
            }
        }
    }
    //-------
    // Time span
    //-------

    /**
     * Formats a given LocalTime into a readable string format.
     *
     * @param time The LocalTime object containing hours, minutes, and seconds.
     * @param context The context used for retrieving localized string resources.
     * @param abbreviated  If true, appends short unit suffixes after each value.
     *                     If false, appends full plural unit names.
     *                     Default is true, meaning abbreviated formatting is used.
     *
     * @return A formatted string representing the time span.
     *         If the time is zero, returns the "immediately" prompt.
     * @see LocalTime
     */
    fun formatTimeSpan(time: LocalTime,
                       context: Context,
                       abbreviated: Boolean = true): String {
        // Only nonzero hour, minute and second parts are written, separated by single spaces;
        // hours stay within 0..23 because the input is a LocalTime.
        val span = StringBuilder()
        val hour = time.hour
        if (hour > 0) {
            span.append(hour)
            // The abbreviated form appends the unit resource right after the number. The full form
            // adds a space and the plural for that count, so 1:05:00 becomes 1, hours
            // abbreviation, space, 5, minutes abbreviation.
            if (abbreviated) {
                span.append(context.getString(R.string.hours_abbreviation))
            } else {
                span.append(' ').append(context.resources.getQuantityString(R.plurals.hours, hour))
            }
        }
        val minute = time.minute
        if (minute > 0) {
            if (span.isNotEmpty()) span.append(' ')
            span.append(minute)
            if (abbreviated) {
                span.append(context.getString(R.string.minutes_abbreviation))
            } else {
                span.append(' ').append(context.resources.getQuantityString(R.plurals.minutes, minute))
            }
        }
        val second = time.second
        if (second > 0) {
            if (span.isNotEmpty()) span.append(' ')
            span.append(second)
            if (abbreviated) {
                span.append(context.getString(R.string.seconds_abbreviation))
            } else {
                span.append(' ').append(context.resources.getQuantityString(R.plurals.seconds, second))
            }
        }

        // Midnight, where all three parts are zero, returns the immediately prompt instead of an
        // empty string.
        return if (span.isNotEmpty()) span.toString() else context.getString(R.string.prompt_immediately)
    }

    //-------
    // Locale-specific formatters
    //-------

    private fun localizedDayMonthYearFormatter(): DateTimeFormatter {
        // Built on every call, so the current app locale and system default zone are read each
        // time; the zone override does not shift the fields of a LocalDateTime or LocalTime.
        return dayMonthYearFormatter.withLocale(AppLocaleProvider.getAppLocale()).withZone(ZoneId.systemDefault())
    }

    private fun localizedDayMonthFormatter(): DateTimeFormatter {
        return dayMonthFormatter.withLocale(AppLocaleProvider.getAppLocale()).withZone(ZoneId.systemDefault())
    }

    private fun localizedMediumDateFormatter(): DateTimeFormatter {
        return mediumDateFormatter.withLocale(AppLocaleProvider.getAppLocale()).withZone(ZoneId.systemDefault())
    }

    /**
     * Public, unlike its siblings, for callers that need a medium time formatter in the app
     * locale.
     */
    fun localizedMediumTimeFormatter(): DateTimeFormatter {
        return mediumTimeFormatter.withLocale(AppLocaleProvider.getAppLocale()).withZone(ZoneId.systemDefault())
    }

    private fun localizedShortTimeFormatter(): DateTimeFormatter {
        return shortTimeFormatter.withLocale(AppLocaleProvider.getAppLocale()).withZone(ZoneId.systemDefault())
    }

    /**
     * Compiles pattern on every call with the app locale and system zone; an invalid pattern makes
     * DateTimeFormatter.ofPattern throw IllegalArgumentException.
     */
    fun formatterForPattern(pattern: String): DateTimeFormatter {
        return DateTimeFormatter.ofPattern(pattern, AppLocaleProvider.getAppLocale())
            .withZone(ZoneId.systemDefault())
    }

}
