/*
 * Lists fixed durations, each stored as hours plus days, in ascending order from four hours to 93
 * days. calculateFrom picks the smallest constant that covers a time span, or takes the period
 * from an Order when one is given. apply adds a constant's duration to a timestamp.
 */
package com.zenbefen.android.model.core.tracking.enums;

import com.zenbefen.android.model.core.tracking.Order;

import java.time.ZonedDateTime;

/**
 * model. Execution Period.
 */
@SuppressWarnings("unused")
public enum ExecutionPeriod {

    /**
     * The constants must stay in ascending duration order, because calculateFrom returns the first
     * one that is long enough.
     */
    FOUR_HOURS(4, 0), SIX_HOURS(6, 0), TWELVE_HOURS(12, 0), DAY(1), TWO_DAYS(2),
    THREE_DAYS(3), FOUR_DAYS(4), FIVE_DAYS(5), WEEK(7),
    TWO_WEEKS(14), MONTH(31), THREE_MONTHS(93);

    /**
     * Cached once because values() returns a new array on each call.
     */
    private static final ExecutionPeriod[] values = ExecutionPeriod.values();

    public final int hours;
    public final int days;

    ExecutionPeriod(int days) {
        this.hours = 0;
        this.days = days;
    }

    ExecutionPeriod(int hours, int days) {
        this.hours = hours;
        this.days = days;
    }

    public static ExecutionPeriod calculateFrom(Order order,
                                                ZonedDateTime date,
                                                ZonedDateTime finalDate) {
        if (order != null) {
            return order.getExecutionPeriod();
        }

        // Both dates must be non-null on this path; epoch milliseconds make the time zones
        // irrelevant.
        long finalTms = finalDate.toInstant().toEpochMilli();
        long dateTms = date.toInstant().toEpochMilli();
        long diff = finalTms - dateTms;

        // A 5-hour span skips FOUR_HOURS (14,400,000 ms) and returns SIX_HOURS. A zero or negative
        // span returns FOUR_HOURS, and a span past 93 days falls through to THREE_MONTHS.
        for (ExecutionPeriod executionPeriod : values) {
            long execPeriodMs = (executionPeriod.hours * 60L * 60L * 1000L) + (executionPeriod.days * 24L * 60L * 60L * 1000L);
            if (execPeriodMs >= diff) {
                return executionPeriod;
            }
        }

        return ExecutionPeriod.THREE_MONTHS;
    }

    public int getHours() {
        // WEEK gives 0 + 7 * 24 = 168 hours, and getMinutes then gives 10,080.
        return hours + days * 24;
    }

    public int getMinutes() {
        return getHours() * 60;
    }

    public ZonedDateTime apply(ZonedDateTime datetime) {
        return datetime.plusHours(hours)
                       .plusDays(days);
    }
}
