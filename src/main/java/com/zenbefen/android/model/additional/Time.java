/*
 * Mutable hour, minute and second value whose hour field also carries three sentinels, NEVER,
 * SUNSET and SUNRISE, with minutes and seconds left at 0. Zone conversion goes through seconds of
 * the day. toSecondsInTZ and toSecondsInTZasString turn a clock time into that count, or into the
 * sentinel or the tokens sr, ss and empty text. createTimeFromTZ and intFromString turn those
 * values back into a Time. Failed zone lookups yield NEVER rather than an exception, and instances
 * can be serialized or parceled as three ints.
 */
package com.zenbefen.android.model.additional;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.time.DateTimeException;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;

import app.logging.LogManager;
import app.util.NumberParser;

public final class Time implements Serializable, Parcelable {

    public static final String AM = "AM";
    public static final String PM = "PM";

    /**
     * Negative values in hour are reserved for these sentinels, and the is* checks compare hour
     * alone.
     */
    public static final int NEVER = -1;
    public static final int SUNSET = -2;
    public static final int SUNRISE = -3;

    private int hour;
    private int min;
    private int sec;

    /**
     * Defaults to NEVER, the unset state.
     */
    public Time() {
        hour = NEVER;
        min = 0;
        sec = 0;
    }

    /**
     * Keeps only the minutes and seconds within the hour and sets hour to 0; for example, 125,000
     * ms gives min 2 and sec 5.
     */
    public Time(long timeMillis) {
        this.hour = 0;
        this.min = (int) ((timeMillis / (1000 * 60)) % 60);
        this.sec = (int) ((timeMillis / 1000) % 60);
    }

    public Time(int hour, int min) {
        this.hour = hour;
        this.min = min;
        this.sec = 0;
    }

    public Time(int hour, int min, int sec) {
        this.hour = hour;
        this.min = min;
        this.sec = sec;
    }

    public Time(Time time) {
        hour = time.hour;
        min = time.min;
        sec = time.sec;
    }

    public Time(LocalTime localTime) {
        hour = localTime.getHour();
        min = localTime.getMinute();
        sec = localTime.getSecond();
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public int getSec() {
        return sec;
    }

    /**
     * Setters do not check ranges; a non-sentinel hour outside 0 to 23, or a minute above 59,
     * makes the zone conversions return NEVER.
     */
    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    /**
     * Sentinels pass through unchanged as negative numbers; any other time becomes seconds since
     * midnight.
     */
    public int toSecondsInTZ(String timezone) {
        if (hour != SUNRISE && hour != SUNSET && hour != NEVER) {
            return convertTimeToTZInt(timezone);
        } else {
            return hour;
        }
    }

    /**
     * Produces the string form that intFromString reads back: sr, ss, empty text for NEVER, and
     * otherwise decimal seconds of the day.
     */
    public String toSecondsInTZasString(String timezone) {
        switch (hour) {
            case SUNRISE:
                return "sr";
            case SUNSET:
                return "ss";
            case NEVER:
                return "";
            default:
                return String.valueOf(convertTimeToTZInt(timezone));
        }
    }

    /**
     * Sets today's date in the zone to this clock time and reads its second of day; for example,
     * 07:30:15 gives 7*3600 + 30*60 + 15 = 27015. An unknown zone id or an out-of-range field
     * throws DateTimeException, which maps to NEVER.
     */
    private int convertTimeToTZInt(String timezone) {
        int result;
        try {
            result = ZonedDateTime.now(ZoneId.of(timezone))
                    .withHour(hour)
                    .withHour(hour)
                    .withMinute(min)
                    .withSecond(sec)
                    .get(ChronoField.SECOND_OF_DAY);
        } catch (DateTimeException e) {
            result = NEVER;
        }
        return result;
    }

    /**
     * Negative input other than SUNRISE or SUNSET becomes NEVER. Non-negative input is added to
     * midnight of today in the zone, so values past one day roll over; for example, 90000 gives
     * 01:00:00 on a day without a clock change.
     */
    public static Time createTimeFromTZ(int second, String timezone) {
        ZonedDateTime zonedTime = null;
        int newHour;
        int newMin;
        int newSec;

        if (second < 0) {
            if (second == SUNRISE || second == SUNSET) {
                newHour = second;
            } else {
                newHour = NEVER;
            }
            newMin = 0;
            newSec = 0;
        } else {
            try {
                zonedTime = ZonedDateTime.now(ZoneId.of(timezone))
                        .withHour(0)
                        .withMinute(0)
                        .withSecond(0)
                        .plusSeconds(second);
            } catch (IllegalArgumentException | DateTimeException illegalArgumentException) {
                String message = illegalArgumentException.getMessage();
                // Retries only when the id lacks a slash or the error names an unknown id; any
                // other failure is just logged.
                if (!timezone.contains("/")
                        || (message != null && message.contains("Unknown time-zone ID"))) {
                    StringBuilder sb = new StringBuilder(timezone);
                    // A retry happens only if fixSlashInTimeZoneId actually inserted a slash.
                    if (fixSlashInTimeZoneId(sb)) {
                        try {
                            zonedTime = ZonedDateTime.now(ZoneId.of(sb.toString()))
                                    .withHour(0)
                                    .withMinute(0)
                                    .withSecond(0)
                                    .plusSeconds(second);
                        } catch (IllegalArgumentException | DateTimeException fixException) {
                            LogManager.logError("Time", "exception2", fixException);
                        }
                    } else {
                        LogManager.logError("Time", "exception3", illegalArgumentException);
                    }
                } else {
                    LogManager.logError("Time", "exception1", illegalArgumentException);
                }
            }

            // When both attempts fail, zonedTime stays null and the result is NEVER with zero
            // minutes and seconds.
            if (zonedTime != null) {
                newHour = zonedTime.getHour();
                if (newHour == 24) {
                    newHour = 0;
                }
                newMin = zonedTime.getMinute();
                newSec = zonedTime.getSecond();
            } else {
                newHour = NEVER;
                newMin = 0;
                newSec = 0;
            }
        }
        return new Time(newHour, newMin, newSec);
    }

    /**
     * Inserts a slash before every uppercase letter that follows a letter, scanning right to left
     * so each insertion leaves the lower, not-yet-visited indexes in place; for example,
     * EuropeBerlin becomes Europe/Berlin and the method returns true. Index 0 is never checked
     * because it has no predecessor.
     */
    public static boolean fixSlashInTimeZoneId(StringBuilder sb) {
        boolean changed = false;
        for (int i = sb.length() - 1; i > 0; i--) {
            char camelCaseLatter = sb.charAt(i);
            if (Character.isUpperCase(camelCaseLatter)) {
                char previousLatter = sb.charAt(i - 1);
                if (Character.isLetter(previousLatter)) {
                    sb.insert(i, '/');
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * When AM_PM is true, the hour is printed as stored, zero-padded, with no suffix. When false,
     * the output is 12-hour with AM or PM appended and no space: 13:05:09 gives 01:05:09PM, hour 0
     * gives 12 with AM, and hour 12 gives 12 with PM. Sentinels print fixed text instead.
     */
    public String toString(boolean AM_PM, boolean showSeconds) {
        if (isNever()) {
            return showSeconds ? "--:--:--" : "--:--";
        } else if (isSunrise()) {
            return "sunrise";
        } else if (isSunset()) {
            return "sunset";
        }
        StringBuilder result = new StringBuilder();
        boolean AM = true;
        if (AM_PM) {
            if (hour < 10) {
                result.append('0');
            }
            result.append(hour);
        } else {
            if (hour == 0) {
                AM = true;
                result.append("12");
            } else if (hour < 12) {
                AM = true;
                if (hour < 10) {
                    result.append('0');
                }
                result.append(hour);
            } else {
                AM = false;
                if (hour == 12) {
                    result.append("12");
                } else {
                    int h12 = hour - 12;
                    if (h12 < 10) {
                        result.append('0');
                    }
                    result.append(h12);
                }
            }
        }

        result.append(':');
        if (min < 10) {
            result.append('0');
        }
        result.append(min);

        if (showSeconds) {
            result.append(':');
            if (sec < 10) {
                result.append('0');
            }
            result.append(sec);
        }

        if (!AM_PM) {
            result.append(AM ? Time.AM : Time.PM);
        }

        return result.toString();
    }

    public boolean isNever() {
        return hour == NEVER;
    }

    public boolean isSunrise() {
        return hour == SUNRISE;
    }

    public boolean isSunset() {
        return hour == SUNSET;
    }

    /**
     * Defaults to 12-hour form with seconds, for example 07:30:00AM.
     */
    @Override
    public String toString() {
        return toString(false, true);
    }

    /**
     * Gives the same result as the LocalTime constructor, offered as a factory.
     */
    public static Time of(LocalTime time) {
        return new Time(time.getHour(), time.getMinute(), time.getSecond());
    }

    /**
     * Inverse of toSecondsInTZasString; str must not be null, and other text is parsed with NEVER
     * as the default.
     */
    public static int intFromString(String str) {
        if (str.equals("sr")) {
            return SUNRISE;
        } else if (str.equals("ss")) {
            return SUNSET;
        } else if (str.isEmpty()) {
            return NEVER;
        } else {
            return NumberParser.parseIntOrDefault(str, NEVER);
        }
    }

    /* Parcelable related */

    private Time(Parcel in) {
        // Reads hour, min and sec in the order writeToParcel writes them.
        hour = in.readInt();
        min = in.readInt();
        sec = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hour);
        dest.writeInt(min);
        dest.writeInt(sec);
    }

    /**
     * Static creator the Android framework uses to rebuild a Time from a Parcel.
     */
    public static final Parcelable.Creator<Time> CREATOR = new Parcelable.Creator<Time>() {
        @Override
        public Time createFromParcel(Parcel in) {
            return new Time(in);
        }

        @Override
        public Time[] newArray(int size) {
            return new Time[size];
        }
    };

}
