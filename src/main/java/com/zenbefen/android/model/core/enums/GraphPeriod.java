/*
 * Lists the selectable graph time spans. Each pairs a bucket count with a GraphGranularityType, a
 * label resource, a short label and a tag string. Several spans exist in more than one variant,
 * and getCounterpart and getCounterparts link those variants to one another. The other methods are
 * fixed per-constant lookups for display: time format patterns, label counts and resolution flags.
 * Each is its own switch, so a new constant must be added to every switch that should cover it.
 */
package com.zenbefen.android.model.core.enums;

import com.zenbefen.android.ResourceIds;

import java.util.Collection;

public enum GraphPeriod {

    LIVE(1, ResourceIds.periodLive, "Live", GraphGranularityType.SECOND, "LIVE"),
    FIFTEEN_MINUTES(15, ResourceIds.periodFifteenMinutes, "15m", GraphGranularityType.MINUTE, "FIFTEEN_MINUTES"),
    THIRTY_MINUTES(30, ResourceIds.periodThirtyMinutes, "30m", GraphGranularityType.MINUTE, "THIRTY_MINUTES"),
    ONE_HOUR(60, ResourceIds.periodOneHour, "1h", GraphGranularityType.MINUTE, "ONE_HOUR"),
    THREE_HOURS(180, ResourceIds.periodThreeHours, "3h", GraphGranularityType.MINUTE, "THREE_HOURS"),
    SIX_HOURS(360, ResourceIds.periodSixHours, "6h", GraphGranularityType.MINUTE, "SIX_HOURS"),
    SIX_HOURS_HOURLY(6, ResourceIds.periodSixHours, "6h", GraphGranularityType.HOURLY, "N_SIX_HOURS"),
    TWELVE_HOURS(720, ResourceIds.periodTwelveHours, "12h", GraphGranularityType.MINUTE, "TWELVE_HOURS"),
    TWELVE_HOURS_HOURLY(12, ResourceIds.periodTwelveHours, "12h", GraphGranularityType.HOURLY, "N_TWELVE_HOURS"),
    DAY(24, ResourceIds.periodDay, "1d", GraphGranularityType.HOURLY, "N_DAY"),
    /**
     * Tags do not follow constant names: DAY carries tag "N_DAY", while DAY_MINUTE carries "DAY".
     */
    DAY_MINUTE(1440, ResourceIds.periodDay, "1d", GraphGranularityType.MINUTE, "DAY"),
    DAY_15_MIN(96, ResourceIds.periodDay, "1d", GraphGranularityType.FIFTEEN_MINUTES, "DAY_15_MIN"),
    TWO_DAYS(48, ResourceIds.periodTwoDays, "2d", GraphGranularityType.HOURLY, "TWO_DAYS"),
    THREE_DAYS(72, ResourceIds.periodThreeDays, "3d", GraphGranularityType.HOURLY, "N_THREE_DAYS"),
    /**
     * THREE_DAYS_HOURLY matches THREE_DAYS in count, granularity and both labels, and differs only
     * in its tag. Enum constants compare by identity, so find and every switch still treat the two
     * as separate.
     */
    @Deprecated
    THREE_DAYS_HOURLY(72, ResourceIds.periodThreeDays, "3d", GraphGranularityType.HOURLY, "THREE_DAYS"),
    WEEK(7, ResourceIds.periodWeek, "1w", GraphGranularityType.DAILY, "N_WEEK"),
    WEEK_HOURLY(168, ResourceIds.periodWeek, "1w", GraphGranularityType.HOURLY, "WEEK"),
    TWO_WEEKS(14, ResourceIds.periodTwoWeeks, "2w", GraphGranularityType.DAILY, "N_TWO_WEEKS"),
    TWO_WEEKS_HOURLY(336, ResourceIds.periodTwoWeeks, "2w", GraphGranularityType.HOURLY, "TWO_WEEKS"),
    MONTH(30, ResourceIds.periodMonth, "1M", GraphGranularityType.DAILY, "N_MONTH"),
    MONTH_HOURLY(720, ResourceIds.periodMonth, "1M", GraphGranularityType.HOURLY, "MONTH"),
    THREE_MONTHS(90, ResourceIds.periodThreeMonths, "3M", GraphGranularityType.DAILY, "N_THREE_MONTHS"),
    THREE_MONTHS_HOURLY(2160, ResourceIds.periodThreeMonths, "3M", GraphGranularityType.HOURLY, "THREE_MONTHS"),
    SIX_MONTHS(180, ResourceIds.periodSixMonths, "6M", GraphGranularityType.DAILY, "SIX_MONTHS"),
    ONE_YEAR(360, ResourceIds.periodOneYear, "1Y", GraphGranularityType.DAILY, "ONE_YEAR"),
    ONE_YEAR_MONTHLY(12, ResourceIds.periodOneYear, "1Y", GraphGranularityType.MONTHLY, "M_ONE_YEAR"),
    /**
     * Unlike the other one-year constants, this one has label "all" and tag "ALL".
     */
    @Deprecated
    ONE_YEAR_HOURLY(8640, ResourceIds.periodOneYear, "all", GraphGranularityType.HOURLY, "ALL");

    /**
     * Holds the same id that getLabelResId returns for this constant.
     */
    public final int labelResId;
    public final String label;
    /**
     * A string separate from name(); see DAY and DAY_MINUTE above.
     */
    public final String tag;
    public final GraphGranularityType granularity;
    /**
     * For related constants, count times granularity.scale gives the same length. SIX_HOURS is 360
     * × 60,000 and SIX_HOURS_HOURLY is 6 × 3,600,000, both 21,600,000 ms. ONE_YEAR is 360 ×
     * 86,400,000, ONE_YEAR_MONTHLY is 12 × 2,592,000,000 and ONE_YEAR_HOURLY is 8640 × 3,600,000,
     * all 31,104,000,000 ms.
     */
    public final int count;

    GraphPeriod(int count, int labelResId, String label, GraphGranularityType granularity, String tag) {
        this.count = count;
        this.granularity = granularity;
        this.labelResId = labelResId;
        this.label = label;
        this.tag = tag;
    }

    /**
     * Returns the index of the first element identical to period, or -1 when there is none. A null
     * period matches a null element, and a null array throws NullPointerException.
     */
    public static int find(GraphPeriod[] periods, GraphPeriod period) {
        int pos = 0;
        for (GraphPeriod p : periods) {
            if (p == period) {
                return pos;
            }
            pos++;
        }
        return -1;
    }

    /**
     * Same identity search over a Collection; the index counts positions in the collection's
     * iteration order.
     */
    public static int find(Collection<GraphPeriod> periods, GraphPeriod period) {
        int pos = 0;
        for (GraphPeriod p : periods) {
            if (p == period) {
                return pos;
            }
            pos++;
        }
        return -1;
    }

    /**
     * Links constants for the same span, and every link runs both ways, e.g. SIX_HOURS gives
     * SIX_HOURS_HOURLY and SIX_HOURS_HOURLY gives SIX_HOURS. Most pairs differ in granularity, but
     * THREE_DAYS and THREE_DAYS_HOURLY are both HOURLY. The constants not listed here get null:
     * LIVE, FIFTEEN_MINUTES, THIRTY_MINUTES, ONE_HOUR, THREE_HOURS, DAY_15_MIN, TWO_DAYS,
     * SIX_MONTHS and ONE_YEAR_HOURLY.
     */
    public GraphPeriod getCounterpart() {
        switch (this) {
            case SIX_HOURS:
                return SIX_HOURS_HOURLY;
            case TWELVE_HOURS:
                return TWELVE_HOURS_HOURLY;
            case DAY_MINUTE:
                return DAY;
            case WEEK_HOURLY:
                return WEEK;
            case TWO_WEEKS_HOURLY:
                return TWO_WEEKS;
            case MONTH_HOURLY:
                return MONTH;
            case THREE_MONTHS_HOURLY:
                return THREE_MONTHS;
            case THREE_DAYS_HOURLY:
                return THREE_DAYS;
            case ONE_YEAR:
                return ONE_YEAR_MONTHLY;
            case DAY:
                return DAY_MINUTE;
            case SIX_HOURS_HOURLY:
                return SIX_HOURS;
            case TWELVE_HOURS_HOURLY:
                return TWELVE_HOURS;
            case THREE_DAYS:
                return THREE_DAYS_HOURLY;
            case WEEK:
                return WEEK_HOURLY;
            case TWO_WEEKS:
                return TWO_WEEKS_HOURLY;
            case MONTH:
                return MONTH_HOURLY;
            case THREE_MONTHS:
                return THREE_MONTHS_HOURLY;
            case ONE_YEAR_MONTHLY:
                return ONE_YEAR;
        }
        return null;
    }

    /**
     * Gives 2 for the three one-day constants, whose getCounterparts array holds two entries. It
     * gives 1 for every other constant, including those for which getCounterparts returns null.
     */
    public int getCounterpartCount() {
        switch (this) {
            case DAY_MINUTE:
            case DAY_15_MIN:
            case DAY:
                return 2;
        }
        return 1;
    }

    /**
     * Each of the three one-day constants lists the other two, so DAY_15_MIN gets counterparts
     * here even though getCounterpart returns null for it. Any other constant gets a new
     * one-element array holding its getCounterpart result, or null when that result is null.
     */
    public GraphPeriod[] getCounterparts() {
        switch (this) {
            case DAY_MINUTE:
                return new GraphPeriod[] {DAY, DAY_15_MIN};
            case DAY_15_MIN:
                return new GraphPeriod[] {DAY, DAY_MINUTE};
            case DAY:
                return new GraphPeriod[] {DAY_MINUTE, DAY_15_MIN};
        }

        GraphPeriod counterpart = getCounterpart();
        if (counterpart != null) {
            return new GraphPeriod[] {counterpart};
        }

        return null;
    }

    /**
     * For every constant this returns the same id as its labelResId field; ONE_YEAR,
     * ONE_YEAR_MONTHLY and ONE_YEAR_HOURLY reach it through the default. Keep the switch and the
     * constructor arguments in step.
     */
    public int getLabelResId() {
        switch (this) {
            case DAY:
            case DAY_15_MIN:
            case DAY_MINUTE:
                return ResourceIds.periodDay;

            case SIX_HOURS:
            case SIX_HOURS_HOURLY:
                return ResourceIds.periodSixHours;

            case WEEK:
            case WEEK_HOURLY:
                return ResourceIds.periodWeek;

            case TWELVE_HOURS:
            case TWELVE_HOURS_HOURLY:
                return ResourceIds.periodTwelveHours;

            case TWO_WEEKS_HOURLY:
            case TWO_WEEKS:
                return ResourceIds.periodTwoWeeks;

            case MONTH_HOURLY:
            case MONTH:
                return ResourceIds.periodMonth;

            case THREE_MONTHS:
            case THREE_MONTHS_HOURLY:
                return ResourceIds.periodThreeMonths;

            case THREE_DAYS:
            case THREE_DAYS_HOURLY:
                return ResourceIds.periodThreeDays;
            case LIVE:
                return ResourceIds.periodLive;
            case FIFTEEN_MINUTES:
                return ResourceIds.periodFifteenMinutes;
            case THIRTY_MINUTES:
                return ResourceIds.periodThirtyMinutes;
            case ONE_HOUR:
                return ResourceIds.periodOneHour;
            case THREE_HOURS:
                return ResourceIds.periodThreeHours;
            case TWO_DAYS:
                return ResourceIds.periodTwoDays;
            case SIX_MONTHS:
                return ResourceIds.periodSixMonths;
        }

        return ResourceIds.periodOneYear;
    }

    /**
     * The patterns use date-format letters: HH is the 24-hour clock, and hh with a is the 12-hour
     * clock with an AM/PM marker. Spans of a month or longer get a date only. Week-scale spans,
     * the three-day spans and ONE_YEAR_HOURLY get time plus date. Spans up to TWO_DAYS get time
     * only. LIVE is the only constant left for the default, which ignores has24Format.
     */
    public String getTimeFormat(boolean has24Format) {
        switch (this) {
            case ONE_YEAR_MONTHLY:
            case MONTH:
            case MONTH_HOURLY:
            case THREE_MONTHS:
            case THREE_MONTHS_HOURLY:
            case ONE_YEAR:
            case SIX_MONTHS:
                return "MMM dd, yyyy";
            case WEEK_HOURLY:
            case TWO_WEEKS_HOURLY:
            case THREE_DAYS_HOURLY:
            case ONE_YEAR_HOURLY:
            case THREE_DAYS:
            case WEEK:
            case TWO_WEEKS:
                return has24Format ? "HH:mm, MMM dd" : "hh:mm a, MMM dd";
            case DAY:
            case DAY_15_MIN:
            case DAY_MINUTE:
            case SIX_HOURS:
            case TWELVE_HOURS:
            case SIX_HOURS_HOURLY:
            case TWELVE_HOURS_HOURLY:
            case FIFTEEN_MINUTES:
            case THIRTY_MINUTES:
            case ONE_HOUR:
            case THREE_HOURS:
            case TWO_DAYS:
                return has24Format ? "HH:mm" : "hh:mm a";
        }

        return "HH:mm:ss";
    }

    /**
     * DAILY and MONTHLY constants (WEEK, TWO_WEEKS, MONTH, THREE_MONTHS, SIX_MONTHS, ONE_YEAR and
     * ONE_YEAR_MONTHLY) reuse getTimeFormat. Every other constant gets time plus month and day, so
     * LIVE with has24Format true yields "HH:mm, MMM dd", which has no seconds.
     */
    public String getTimeFormatWithDate(boolean has24Format) {
        if (granularity == GraphGranularityType.DAILY || granularity == GraphGranularityType.MONTHLY) {
            return getTimeFormat(has24Format);
        }

        return has24Format ? "HH:mm, MMM dd" : "hh:mm a, MMM dd";
    }

    /**
     * A fixed list of eleven constants that is not computed from getTimeFormat, so a new or
     * changed period needs its own entry here.
     */
    public boolean hasNoDateInFormat() {
        switch (this) {
            case DAY:
            case DAY_MINUTE:
            case SIX_HOURS:
            case TWELVE_HOURS:
            case FIFTEEN_MINUTES:
            case THIRTY_MINUTES:
            case ONE_HOUR:
            case THREE_HOURS:
            case TWO_DAYS:
            case THREE_DAYS:
            case THREE_DAYS_HOURLY:
                return true;
        }

        return false;
    }

    /**
     * Shorter patterns: hour only for spans up to TWO_DAYS, weekday and day for one- and two-week
     * spans, month and day from a month up, and weekday with time for three days. LIVE,
     * FIFTEEN_MINUTES, THIRTY_MINUTES, ONE_HOUR and THREE_HOURS fall back to getTimeFormat. For
     * example, ONE_HOUR with has24Format false gives "hh:mm a", and LIVE gives "HH:mm:ss".
     */
    public String getShortTimeFormat(boolean has24Format) {
        switch (this) {
            case DAY:
            case DAY_15_MIN:
            case DAY_MINUTE:
            case SIX_HOURS:
            case SIX_HOURS_HOURLY:
            case TWELVE_HOURS:
            case TWELVE_HOURS_HOURLY:
            case TWO_DAYS:
                return has24Format ? "HH" : "hh a";
            case WEEK:
            case WEEK_HOURLY:
            case TWO_WEEKS:
            case TWO_WEEKS_HOURLY:
                return "EEE dd";
            case ONE_YEAR_HOURLY:
            case ONE_YEAR:
            case ONE_YEAR_MONTHLY:
            case SIX_MONTHS:
            case MONTH:
            case MONTH_HOURLY:
            case THREE_MONTHS:
            case THREE_MONTHS_HOURLY:
                return "MMM dd";
            case THREE_DAYS:
            case THREE_DAYS_HOURLY:
                return has24Format ? "EEE, HH:mm" : "EEE, hh:mm a";
        }

        return getTimeFormat(has24Format);
    }

    /**
     * True only for the eleven listed constants; the list is not derived from granularity or
     * count.
     */
    public boolean isHighResolution() {
        switch (this) {
            case DAY_15_MIN:
            case DAY_MINUTE:
            case SIX_HOURS:
            case TWELVE_HOURS:
            case WEEK_HOURLY:
            case TWO_WEEKS_HOURLY:
            case MONTH_HOURLY:
            case THREE_MONTHS_HOURLY:
            case THREE_DAYS_HOURLY:
            case ONE_YEAR_HOURLY:
            case ONE_YEAR:
                return true;
        }

        return false;
    }

    /**
     * Returns zero for any constant not listed. The non-zero set is exactly the set for which
     * isForcedLabelsCount returns true, so the two switches must change together.
     */
    public int getLabelsCount() {
        switch (this) {
            case THREE_DAYS:
            case THREE_DAYS_HOURLY:
                return 5;
            case SIX_HOURS:
                return 6;
            case TWELVE_HOURS:
            case ONE_YEAR:
            case ONE_YEAR_HOURLY:
                return 12;
            case WEEK:
            case WEEK_HOURLY:
            case TWO_WEEKS:
            case TWO_WEEKS_HOURLY:
                return 7;
        }

        return 0;
    }

    /**
     * True for exactly the ten constants that have a non-zero getLabelsCount.
     */
    public boolean isForcedLabelsCount() {
        switch (this) {
            case SIX_HOURS:
            case TWELVE_HOURS:
            case WEEK_HOURLY:
            case WEEK:
            case TWO_WEEKS_HOURLY:
            case TWO_WEEKS:
            case THREE_DAYS_HOURLY:
            case THREE_DAYS:
            case ONE_YEAR:
            case ONE_YEAR_HOURLY:
                return true;
        }
        return false;
    }
}
