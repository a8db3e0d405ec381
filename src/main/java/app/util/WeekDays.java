/*
 * Converts day numbers 1 (Monday) through 7 (Sunday) into short names, locale-ordered arrays and
 * label text, with getDayName as the base lookup. getDaysText, getDaysSummary and
 * getDaysDescription first try fixed labels for empty, all-seven, weekend and five-weekday sets.
 * The last two then try to express the set as one from–to range, and otherwise join short names
 * with commas. The summary and description wrap their text in further string resources, and the
 * description can underline the inserted part. Week order follows the default Calendar's first day
 * of week.
 */
package app.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;

import com.zenbefen.android.R;

import java.util.Arrays;
import java.util.Calendar;

import app.util.ArrayHelpers;

/**
 * A helper with day of week to/from index and string resources.
 * Days are numbered from 1 (Monday) to 7 (Sunday).
 */
public final class WeekDays {

    /**
     * Day numbers 1 to 7 in Monday-first order regardless of locale.
     */
    public static final int[] allDays = new int[]{1, 2, 3, 4, 5, 6, 7};

    /**
     * Gets all week days list.
     *
     * @return an array of week days.
     */
    public static int[] getLocaleWeekDays() {
        // Uses the default locale's Calendar; only a Sunday start moves Sunday (7) to the front,
        // and any other first day gives Monday first.
        boolean isStartSunday = Calendar.getInstance().getFirstDayOfWeek() == Calendar.SUNDAY;
        if (isStartSunday) {
            return new int[]{7, 1, 2, 3, 4, 5, 6};
        } else {
            return new int[]{1, 2, 3, 4, 5, 6, 7};
        }
    }

    /**
     * Get abbreviated week day name.
     *
     * @return weekdays name.
     */
    public static String getDayName(int weekday, Context context) {
        // Numbers outside 1 to 7 fall through to an empty string, which the list builders below
        // skip.
        switch (weekday) {
            case 1:
                return context.getString(R.string.monday_short);
            case 2:
                return context.getString(R.string.tuesday_short);
            case 3:
                return context.getString(R.string.wednesday_short);
            case 4:
                return context.getString(R.string.thursday_short);
            case 5:
                return context.getString(R.string.friday_short);
            case 6:
                return context.getString(R.string.saturday_short);
            case 7:
                return context.getString(R.string.sunday_short);
        }
        return "";
    }

    /**
     * Returns an array of week day resource IDs, starting from Sunday or Monday for example.
     *
     * @return an array of string res IDs.
     */
    public static int[] getLocaleDayNameResIds() {
        // Same ordering rule as getLocaleWeekDays, so index i in both arrays refers to the same
        // day.
        boolean isStartSunday = Calendar.getInstance().getFirstDayOfWeek() == Calendar.SUNDAY;
        if (isStartSunday) {
            return new int[]{
                    R.string.sunday_short, R.string.monday_short, R.string.tuesday_short,
                    R.string.wednesday_short, R.string.thursday_short, R.string.friday_short,
                    R.string.saturday_short
            };
        } else {
            return new int[]{
                    R.string.monday_short, R.string.tuesday_short, R.string.wednesday_short,
                    R.string.thursday_short, R.string.friday_short, R.string.saturday_short,
                    R.string.sunday_short
            };
        }
    }

    /**
     * Returns a short label without the range detection the summary and description use; days is
     * not sorted, so names appear in the given order.
     */
    public static String getDaysText(int[] days, Context context) {
        if (days == null || days.length == 0) {
            return context.getString(R.string.never);
        } else if (days.length == 7) {
            return context.getString(R.string.every_day);
        } else if (days.length == 2 && ArrayHelpers.contains(days, 6)
                && ArrayHelpers.contains(days, 7)) {
            return context.getString(R.string.weekends_label);
        } else if (days.length == 5 && !ArrayHelpers.contains(days, 6)
                && !ArrayHelpers.contains(days, 7)) {
            return context.getString(R.string.business_days_label);
        }

        StringBuilder daysLabel = new StringBuilder();

        // Names are joined with ", " in input order and out-of-range numbers are dropped, so [1,
        // 9] gives only Monday's name.
        for (int day : days) {
            String dayName = getDayName(day, context);
            if (dayName.length() != 0) {
                if (daysLabel.length() > 0) {
                    daysLabel.append(", ");
                }
                daysLabel.append(dayName);
            }
        }

        return daysLabel.toString();
    }

    /**
     * Gets a summary text for the following days.
     */
    public static CharSequence getDaysSummary(int[] days, Context context) {
        if (days == null || days.length == 0) {
            return context.getString(R.string.never_summary);
        } else if (days.length == 7) {
            return context.getString(R.string.every_day_summary);
        } else if (days.length == 2 && ArrayHelpers.contains(days, 6)
                && ArrayHelpers.contains(days, 7)) {
            String weekEnds = context.getString(R.string.weekends);
            return context.getString(R.string.triggers_summary, weekEnds);
        } else if (days.length == 5 && !ArrayHelpers.contains(days, 6)
                && !ArrayHelpers.contains(days, 7)) {
            String businessDays = context.getString(R.string.business_days);
            return context.getString(R.string.triggers_summary, businessDays);
        }

        // Range detection treats days as sorted ascending without duplicates; a single day goes
        // straight to the comma list.
        if (days.length > 1) {
            int startDay = days[0];
            int endDay = days[days.length - 1];
            // A set holding both Monday and Sunday may be one run that wraps past Sunday into
            // Monday, so it is measured from both ends.
            boolean isStartMonday = startDay == 1;
            boolean isEndSunday = endDay == 7;
            if (isStartMonday && isEndSunday) {
                // [1, 7] is the shortest wrap and reads from Sunday to Monday, which is why the
                // end day is the first format argument.
                if (days.length == 2) {
                    String endDayName = getDayName(endDay, context);
                    String startDayName = getDayName(days[0], context);
                    return context.getString(R.string.from_to_days_full, endDayName, startDayName);
                }
                // The count starts at 2 for the first and last elements. The forward loop extends
                // the run upward from Monday and leaves startDay at its last day. The backward
                // loop extends downward from Sunday and leaves endDay at its first day.
                int countSequence = 2;

                int nextDay = startDay;
                for (int i = 1; i < days.length - 1; i++) {
                    if (days[i] - nextDay != 1) {
                        break;
                    } else {
                        countSequence++;
                    }
                    nextDay = days[i];
                }
                startDay = nextDay;

                nextDay = endDay;
                for (int i = days.length - 2; i >= 1; i--) {
                    if (nextDay - days[i] != 1) {
                        break;
                    } else {
                        countSequence++;
                    }
                    nextDay = days[i];
                }
                endDay = nextDay;

                // Only when the two runs cover every element is the set one wrapped range. For [1,
                // 2, 6, 7] the forward run stops at 2, the backward run stops at 6, the count
                // reaches 4, and the text reads from Saturday to Tuesday. [1, 3, 7] counts only 2
                // and falls through to the comma list.
                if (days.length == countSequence) {
                    String endDayName = getDayName(endDay, context);
                    String startDayName = getDayName(startDay, context);
                    return context.getString(R.string.from_to_days_full, endDayName, startDayName);
                }
            } else if (days[days.length - 1] - days[0] == days.length - 1) {
                // A sorted set is one plain run when its span equals its length minus one: [2, 3,
                // 4] gives 4 - 2 = 2 and reads from Tuesday to Thursday.
                String startDayName = getDayName(days[0], context);
                String endDayName = getDayName(days[days.length - 1], context);
                return context.getString(R.string.from_to_days_full, startDayName, endDayName);
            }
        }

        StringBuilder daysLabel = new StringBuilder();

        for (int day : days) {
            String dayName = getDayName(day, context);
            if (dayName.length() != 0) {
                if (daysLabel.length() > 0) {
                    daysLabel.append(", ");
                }
                daysLabel.append(dayName);
            }
        }

        String daysSummary = daysLabel.toString();

        // The comma list goes into the same triggers_summary format used for weekends and business
        // days.
        return context.getString(R.string.triggers_summary, daysSummary);
    }

    /**
     * Builds the same kinds of text as getDaysSummary inside a trigger_when_triggers or
     * trigger_when_triggers_on sentence. With useUnderline, the inserted part is located by
     * indexOf in the final text and underlined, so that part must appear there verbatim.
     */
    public static CharSequence getDaysDescription(int[] days, Context context, boolean useUnderline) {
        if (days == null || days.length == 0) {
            // Lower-cased before formatting so the inserted text and the search string stay
            // identical.
            String value = context.getString(R.string.never).toLowerCase();
            String format = context.getString(R.string.trigger_when_triggers, value);
            if (useUnderline) {
                SpannableStringBuilder spanText = new SpannableStringBuilder(format);
                int startIndex = format.indexOf(value);
                spanText.setSpan(new UnderlineSpan(), startIndex, startIndex + value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                return spanText;
            } else {
                return format;
            }
        } else if (days.length == 7) {
            String value = context.getString(R.string.every_day_summary).toLowerCase();
            String format = context.getString(R.string.trigger_when_triggers_on, value);
            if (useUnderline) {
                SpannableStringBuilder spanText = new SpannableStringBuilder(format);
                int startIndex = format.indexOf(value);
                spanText.setSpan(new UnderlineSpan(), startIndex, startIndex + value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                return spanText;
            } else {
                return format;
            }
        } else if (days.length == 2 && ArrayHelpers.contains(days, 6)
                && ArrayHelpers.contains(days, 7)) {
            String weekEnds = context.getString(R.string.weekends);
            // For weekends and business days only the group word is underlined, not the whole
            // summary phrase.
            String format = context.getString(R.string.trigger_when_triggers_on, context.getString(R.string.triggers_summary, weekEnds));
            if (useUnderline) {
                SpannableStringBuilder spanText = new SpannableStringBuilder(format);
                int startIndex = format.indexOf(weekEnds);
                spanText.setSpan(new UnderlineSpan(), startIndex, startIndex + weekEnds.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                return spanText;
            } else {
                return format;
            }
        } else if (days.length == 5 && !ArrayHelpers.contains(days, 6)
                && !ArrayHelpers.contains(days, 7)) {
            String businessDays = context.getString(R.string.business_days);
            String format = context.getString(R.string.trigger_when_triggers_on, context.getString(R.string.triggers_summary, businessDays));
            if (useUnderline) {
                SpannableStringBuilder spanText = new SpannableStringBuilder(format);
                int startIndex = format.indexOf(businessDays);
                spanText.setSpan(new UnderlineSpan(), startIndex, startIndex + businessDays.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                return spanText;
            } else {
                return format;
            }
        }

        if (days.length > 1) {
            // Sorts in place, so the caller's array is reordered; the range checks below depend on
            // ascending order.
            Arrays.sort(days);

            // Unlike getDaysSummary, the wrap test compares the first and last sorted values with
            // a day chosen from the default locale's first day of week.
            boolean isStartSunday = Calendar.getInstance().getFirstDayOfWeek() == Calendar.SUNDAY;

            boolean startDay = isStartSunday
                    ? (days[0] == 7)
                    : (days[0] == 1);
            boolean endDay = isStartSunday
                    ? (days[days.length - 1] == 7)
                    : (days[days.length - 1] == 1);

            if (startDay && endDay) {
                if (days.length == 2) {
                    String daysValue = context.getString(R.string.from_to_days_full, getDayName(days[days.length - 1], context), getDayName(days[0], context));
                    String format = context.getString(R.string.trigger_when_triggers_on, daysValue);
                    if (useUnderline) {
                        SpannableStringBuilder spanText = new SpannableStringBuilder(format);
                        int startIndex = format.indexOf(daysValue);
                        spanText.setSpan(new UnderlineSpan(), startIndex, startIndex + daysValue.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        return spanText;
                    } else {
                        return format;
                    }
                }

                // Same two-sided run count as in getDaysSummary, applied to the sorted array.
                int startDayNumber = days[0];
                int endDayNumber = days[days.length - 1];
                int countSequence = 2;

                int nextDay = startDayNumber;
                for (int i = 1; i < days.length - 1; i++) {
                    if (days[i] - nextDay != 1) {
                        break;
                    } else {
                        countSequence++;
                    }
                    nextDay = days[i];
                }
                startDayNumber = nextDay;

                nextDay = endDayNumber;
                for (int i = days.length - 2; i >= 1; i--) {
                    if (nextDay - days[i] != 1) {
                        break;
                    } else {
                        countSequence++;
                    }
                    nextDay = days[i];
                }
                endDayNumber = nextDay;

                if (days.length == countSequence) {
                    String daysValue = context.getString(R.string.from_to_days_full, getDayName(endDayNumber, context), getDayName(startDayNumber, context));
                    String format = context.getString(R.string.trigger_when_triggers_on, daysValue);
                    if (useUnderline) {
                        SpannableStringBuilder spanText = new SpannableStringBuilder(format);
                        int startIndex = format.indexOf(daysValue);
                        spanText.setSpan(new UnderlineSpan(), startIndex, startIndex + daysValue.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        return spanText;
                    } else {
                        return format;
                    }
                }
            } else if (days[days.length - 1] - days[0] == days.length - 1) {
                // Plain run after sorting: [3, 4, 5] reads from Wednesday to Friday.
                String daysValue = context.getString(R.string.from_to_days_full, getDayName(days[0], context), getDayName(days[days.length - 1], context));
                String format = context.getString(R.string.trigger_when_triggers_on, daysValue);
                if (useUnderline) {
                    SpannableStringBuilder spanText = new SpannableStringBuilder(format);
                    int startIndex = format.indexOf(daysValue);
                    spanText.setSpan(new UnderlineSpan(), startIndex, startIndex + daysValue.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    return spanText;
                } else {
                    return format;
                }
            }
        }

        // Fallback when no fixed label or range applies: comma-joined names in sorted order, with
        // only that list underlined.
        StringBuilder daysLabel = new StringBuilder();

        for (int day : days) {
            String dayName = getDayName(day, context);
            if (dayName.length() != 0) {
                if (daysLabel.length() > 0) {
                    daysLabel.append(", ");
                }
                daysLabel.append(dayName);
            }
        }

        String daysValue = daysLabel.toString();
        String format = context.getString(R.string.trigger_when_triggers_on, context.getString(R.string.triggers_summary, daysValue));
        if (useUnderline) {
            SpannableStringBuilder spanText = new SpannableStringBuilder(format);
            int startIndex = format.indexOf(daysValue);
            spanText.setSpan(new UnderlineSpan(), startIndex, startIndex + daysValue.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return spanText;
        } else {
            return format;
        }
    }

}
