/*
 * Turns chart x-values into space-padded date or time labels: each value is an offset from a start
 * time, scaled to milliseconds and shown in the system zone. update picks a main pattern from the
 * graph period and the device's 12/24-hour setting. For some periods it also picks a second
 * pattern for labels that fall before today's midnight. Until update runs, labels use HH:mm:ss, a
 * scale of 1000 and a start of epoch zero. The midnight cut-off is taken when update runs and
 * stays fixed until the next call.
 */
package app.chart

import android.content.Context
import android.text.format.DateFormat
import app.util.TimeFormats
import com.zenbefen.android.model.core.enums.GraphPeriod
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Date time axis formatter.
 */
class TimeAxisFormatter : IAxisValueFormatter {

    private val zone: ZoneId = ZoneId.systemDefault()

    private var formatter: DateTimeFormatter =
        TimeFormats.formatterForPattern("HH:mm:ss")
    private var detailFormatter: DateTimeFormatter? = null

    /**
     * Milliseconds per axis unit, multiplied by the axis value to get the offset from startTime.
     */
    private var scale: Long = 1000L
    private var startTime: Long = 0

    /**
     * Midnight of the current day in the system zone; labels earlier than this use detailFormatter
     * when one is set.
     */
    private var baseTime: ZonedDateTime =
        ZonedDateTime.of(LocalDate.now(), LocalTime.of(0, 0, 0), zone)

    /**
     * Wraps the label in single spaces; if the pattern cannot format the time, the medium date
     * format is used instead.
     */
    private fun format(formatter: DateTimeFormatter, time: ZonedDateTime): String {
        return try {
            " " + formatter.format(time) + " "
        } catch (ex: Throwable) {
            " " + TimeFormats.mediumDateFormatter.format(time) + " "
        }
    }

    fun update(context: Context, graphPeriod: GraphPeriod, startTime: Long) {
        formatter = buildFormatter(context, graphPeriod, true)
        // The detail formatter uses the short pattern, which adds month and day to the clock time
        // for periods up to two days, so labels from earlier days can be told apart.
        detailFormatter = if (hasDetailFormat(graphPeriod)) null else
            buildFormatter(context, graphPeriod, false)
        this.scale = graphPeriod.granularity.scale
        this.startTime = startTime
        this.baseTime = ZonedDateTime.of(LocalDate.now(), LocalTime.of(0, 0, 0), zone)
    }

    override fun getFormattedValue(value: Float, axis: AxisBase): String {
        // Example: startTime 1,000,000, scale 1000 and value 90 give 1,090,000 ms.
        val ts = startTime + (value * scale).toLong()
        val time = Instant.ofEpochMilli(ts).atZone(zone)
        val detailFormatter = this.detailFormatter

        // A label exactly at midnight or later keeps the main formatter.
        if (detailFormatter != null && baseTime.isAfter(time)) {
            return format(detailFormatter, time)
        }

        return format(formatter, time)
    }

    companion object {

        fun hasDetailFormat(graphPeriod: GraphPeriod): Boolean {

            // Periods are matched by position; the ones at 1..12 get a second formatter for values before today
            return when (graphPeriod.ordinal) {
                in 1..12 -> false

                else -> true
            }
        }

        private fun shortTimePattern(graphPeriod: GraphPeriod, is24h: Boolean): String {
            return when (graphPeriod) {
                GraphPeriod.SIX_HOURS,
                GraphPeriod.SIX_HOURS_HOURLY,
                GraphPeriod.TWELVE_HOURS,
                GraphPeriod.TWELVE_HOURS_HOURLY,
                GraphPeriod.DAY,
                GraphPeriod.DAY_MINUTE,
                GraphPeriod.DAY_15_MIN,
                GraphPeriod.TWO_DAYS,
                -> if (is24h) "HH:mm, MMM dd" else "hh:mm a, MMM dd"

                else -> graphPeriod.getShortTimeFormat(is24h)
            }
        }

        /**
         * Main patterns: clock time for periods up to two days, weekday plus time for three days,
         * weekday and day of month for one or two weeks, and month and day from a month to a year;
         * any other period supplies its own.
         */
        private fun timePattern(graphPeriod: GraphPeriod, is24h: Boolean): String {
            val pattern = when (graphPeriod) {
                GraphPeriod.SIX_HOURS,
                GraphPeriod.SIX_HOURS_HOURLY,
                GraphPeriod.TWELVE_HOURS,
                GraphPeriod.TWELVE_HOURS_HOURLY,
                GraphPeriod.DAY,
                GraphPeriod.DAY_MINUTE,
                GraphPeriod.DAY_15_MIN,
                GraphPeriod.TWO_DAYS,
                -> return if (is24h) "HH:mm" else "hh:mm a"

                GraphPeriod.THREE_DAYS,
                GraphPeriod.THREE_DAYS_HOURLY,
                -> return if (is24h) "EEE, HH:mm" else "EEE, hh:mm a"

                GraphPeriod.WEEK,
                GraphPeriod.WEEK_HOURLY,
                GraphPeriod.TWO_WEEKS,
                GraphPeriod.TWO_WEEKS_HOURLY,
                -> return "EEE dd"

                GraphPeriod.MONTH,
                GraphPeriod.MONTH_HOURLY,
                GraphPeriod.THREE_MONTHS,
                GraphPeriod.THREE_MONTHS_HOURLY,
                GraphPeriod.SIX_MONTHS,
                GraphPeriod.ONE_YEAR,
                GraphPeriod.ONE_YEAR_MONTHLY,
                GraphPeriod.ONE_YEAR_HOURLY,
                -> return "MMM dd"

                else -> graphPeriod.getTimeFormat(is24h)
            }

            return pattern
        }

        private fun buildFormatter(
            context: Context,
            graphPeriod: GraphPeriod,
            first: Boolean
        ): DateTimeFormatter {
            // Read on every build, so a change to the device setting takes effect at the next
            // update.
            val is24h: Boolean = DateFormat.is24HourFormat(context)

            val pattern = if (first) timePattern(graphPeriod, is24h) else shortTimePattern(
                graphPeriod,
                is24h
            )

            return TimeFormats.formatterForPattern(pattern)
        }

    }

}
