/*
 * Models a time-input widget whose pin value carries a start time, a stop time, a time zone name
 * and an optional list of days, next to display settings and four enable flags. The parsed fields
 * are filled lazily: the getters for days, start, stop and zone call refreshValue, which parses
 * getValue() once and then sets valueRefreshed, while setValue forces a fresh parse every time.
 * clear resets the parsed fields to -1 start and stop and no days. Parceling writes and reads
 * fields in one fixed order, with enums as ordinals (-1 for null) and booleans as single bytes.
 */
package com.zenbefen.android.model.core.widget.interfaces;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.additional.Time;
import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.TextAlignment;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorOnePinWidget;
import com.zenbefen.android.model.core.widget.FontSizeWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.SerializedName;

import java.time.ZoneId;
import java.util.Arrays;
import java.util.Objects;

import app.util.NumberParser;
import app.util.ArrayHelpers;
import app.gson.GsonStrategy;

public final class TimeInput extends ColorOnePinWidget implements FontSizeWidget {

    /**
     * Index 0, "HH:mm", is the default used by getFormat, init and isChanged; a format containing
     * "aa" is treated as 12-hour, and one containing "ss" as showing seconds.
     */
    public final static String[] TIME_FORMATS = new String[]{"HH:mm", "HH:mm:ss", "HH:mm - aa", "HH:mm:ss - aa"};
    /**
     * Splits the fourth field of the pin value into day numbers, e.g. "1,3,5".
     */
    public final static String DAYS_DELIMITER = ",";

    /**
     * Parsed day numbers; when filled from the pin value they hold no duplicates, and an empty
     * array means no days.
     */
    private int[] days;
    /**
     * startAt and stopAt are -1 when no value is set; otherwise they hold what Time.intFromString
     * returned.
     */
    private int startAt;
    private int stopAt;
    private String tzName;
    private String format;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isStartStopAllowed;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isDayOfWeekAllowed;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isSunsetSunriseAllowed;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isTimezoneAllowed;

    @SerializedName(value = "textAlignment", alternate = "alignment")
    private TextAlignment textAlignment;
    private FontSize fontSize;

    /**
     * Not serialized; while false, the next refreshing getter parses getValue().
     */
    private transient boolean valueRefreshed;

    public TimeInput() {
        super(WidgetType.TIME_INPUT);

        // These match clearValue. format, tzName and fontSize stay null until init() runs or
        // getFormat fills in the default format.
        this.days = new int[0];
        this.startAt = -1;
        this.stopAt = -1;
        this.textAlignment = TextAlignment.LEFT;

        this.valueRefreshed = false;
    }

    private void clearValue() {
        this.startAt = -1;
        this.stopAt = -1;
        this.days = new int[0];
    }

    @Override
    public void clear() {
        super.clear();
        clearValue();
    }

    @Override
    public void copy(Widget newWidget) {
        super.copy(newWidget);

        if (newWidget instanceof TimeInput) {
            TimeInput widget = (TimeInput) newWidget;
            // valueRefreshed is not copied, so if this instance has not parsed yet, its next
            // refreshing getter reparses getValue() and replaces the copied days, times and zone.
            this.days = ArrayHelpers.copyOf(widget.days);
            this.startAt = widget.startAt;
            this.stopAt = widget.stopAt;
            this.format = widget.format;
            this.tzName = widget.tzName;
            this.isStartStopAllowed = widget.isStartStopAllowed;
            this.isDayOfWeekAllowed = widget.isDayOfWeekAllowed;
            this.isSunsetSunriseAllowed = widget.isSunsetSunriseAllowed;
            this.isTimezoneAllowed = widget.isTimezoneAllowed;
            this.textAlignment = widget.textAlignment;
            this.fontSize = widget.fontSize;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TimeInput timeInput = (TimeInput) o;
        // Compares the stored fields directly rather than through the refreshing getters, and
        // compares days by content.
        return startAt == timeInput.startAt && stopAt == timeInput.stopAt && isStartStopAllowed == timeInput.isStartStopAllowed && isDayOfWeekAllowed == timeInput.isDayOfWeekAllowed && isSunsetSunriseAllowed == timeInput.isSunsetSunriseAllowed && isTimezoneAllowed == timeInput.isTimezoneAllowed && Arrays.equals(days, timeInput.days) && Objects.equals(format, timeInput.format) && Objects.equals(tzName, timeInput.tzName) && textAlignment == timeInput.textAlignment && fontSize == timeInput.fontSize;
    }

    public int[] getDays() {
        refreshValue();
        return days;
    }

    @Override
    public FontSize getFontSize() {
        return fontSize;
    }

    public String getFormat() {
        // A null format is replaced by "HH:mm" and stored, so later reads see it without another
        // check.
        if (format == null) {
            format = TIME_FORMATS[0];
        }
        return format;
    }

    public int getStartAt() {
        refreshValue();
        return startAt;
    }

    public int getStopAt() {
        refreshValue();
        return stopAt;
    }

    public TextAlignment getTextAlignment() {
        return textAlignment;
    }

    public String getTzName() {
        refreshValue();
        return tzName;
    }

    @Override
    public void init() {
        super.init();
        this.format = TIME_FORMATS[0];
        // The zone defaults to the device's current default zone id, for example "Europe/Berlin".
        this.tzName = ZoneId.systemDefault().getId();
        this.fontSize = FontSize.AUTO;
    }

    public boolean is24HourFormat() {
        if (format == null) {
            format = TIME_FORMATS[0];
        }
        // For TIME_FORMATS, indices 0 and 1 give true, and indices 2 and 3, which contain "aa",
        // give false.
        return !format.contains("aa");
    }

    @Override
    public boolean isChanged() {
        // Each check compares against the constructor and init() defaults: LEFT alignment, AUTO or
        // null font size, all flags off, the first format and the system zone. Any difference
        // reports a change before the superclass is consulted. The call to getTzName may parse the
        // pin value as a side effect.
        if (textAlignment != TextAlignment.LEFT) {
            return true;
        }
        if (fontSize != null && fontSize != FontSize.AUTO) {
            return true;
        }
        if (isDayOfWeekAllowed() || isSunsetSunriseAllowed() || isStartStopAllowed() || isTimezoneAllowed()) {
            return true;
        }
        if (!TextUtils.equals(getFormat(), TIME_FORMATS[0])) {
            return true;
        }
        if (!TextUtils.equals(getTzName(), ZoneId.systemDefault().getId())) {
            return true;
        }
        return super.isChanged();
    }

    public boolean isDayOfWeekAllowed() {
        return isDayOfWeekAllowed;
    }

    public boolean isSecondsAllowed() {
        if (format == null) {
            format = TIME_FORMATS[0];
        }
        // True for indices 1 and 3 of TIME_FORMATS.
        return format.contains("ss");
    }

    public boolean isStartStopAllowed() {
        return isStartStopAllowed;
    }

    public boolean isSunsetSunriseAllowed() {
        return isSunsetSunriseAllowed;
    }

    public boolean isTimezoneAllowed() {
        return isTimezoneAllowed;
    }

    // Parses the pin value: start, stop, time zone and an optional comma-separated list of days.
    private void onValueRefresh(String value, boolean force) {
        // The flag is set at the end even for an empty value. It is not set when the early return
        // for fewer than three fields is taken, so a malformed value is parsed again on every
        // getter call.
        if (!valueRefreshed || force) {
            if (TextUtils.isEmpty(value)) {
                clearValue();
            } else {
                // Example: the fields "A", "B", "UTC", "1,1,x,5" give start and stop from
                // Time.intFromString of "A" and "B", tzName "UTC", and days [1, 5].
                String[] splitValue = HardwareMessage.split(value);
                // Fewer than three fields cannot supply start, stop and zone, so the parsed state
                // is cleared instead.
                if (splitValue.length < 3) {
                    clearValue();
                    return;
                }

                this.startAt = Time.intFromString(splitValue[0]);
                this.stopAt = Time.intFromString(splitValue[1]);
                this.tzName = splitValue[2];

                // Reset before appending so days from an earlier parse do not carry over.
                this.days = new int[0];
                // The day list is optional: a missing or empty fourth field leaves days empty.
                if (splitValue.length >= 4 && !TextUtils.isEmpty(splitValue[3])) {
                    for (String day : splitValue[3].split(DAYS_DELIMITER)) {
                        int parseDay = NumberParser.parseIntOrDefault(day, -1);
                        // -1 is the fallback passed for entries that do not parse, so those are
                        // dropped, as are repeats; days keep the order in which they first appear.
                        if (parseDay != -1) {
                            if (!ArrayHelpers.contains(days, parseDay)) {
                                days = ArrayHelpers.append(days, parseDay);
                            }
                        }
                    }
                }
            }

            this.valueRefreshed = true;
        }
    }

    private void refreshValue() {
        // Does not force, so it parses getValue() only when nothing has been parsed yet.
        onValueRefresh(getValue(), false);
    }

    public void setDayOfWeekAllowed(boolean dayOfWeekAllowed) {
        this.isDayOfWeekAllowed = dayOfWeekAllowed;
    }

    /**
     * This and the other value setters leave valueRefreshed alone, so if no getter has parsed yet,
     * the next getter reparses getValue() and overwrites what was set.
     */
    public void setDays(int[] days) {
        this.days = days;
    }

    @Override
    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setStartAt(int startAt) {
        this.startAt = startAt;
    }

    public void setStartStopAllowed(boolean startStopAllowed) {
        this.isStartStopAllowed = startStopAllowed;
    }

    public void setStopAt(int stopAt) {
        this.stopAt = stopAt;
    }

    public void setSunsetSunriseAllowed(boolean sunsetSunriseAllowed) {
        this.isSunsetSunriseAllowed = sunsetSunriseAllowed;
    }

    public void setTextAlignment(TextAlignment textAlignment) {
        this.textAlignment = textAlignment;
    }

    public void setTimezoneAllowed(boolean timezoneAllowed) {
        this.isTimezoneAllowed = timezoneAllowed;
    }

    public void setTzName(String tzName) {
        this.tzName = tzName;
    }

    @Override
    public void setValue(int deviceId, PinType type, int pin, String value) {
        // The device id, pin type and pin are ignored; only the string value is applied.
        setValue(value);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // Forces a reparse so days, start, stop and zone follow the newly set value even after an
        // earlier parse.
        onValueRefresh(value, true);
    }

    @Override
    public String toString() {
        return "TimeInput{" +
                "days=" + ArrayHelpers.toDebugString(days) +
                ", startAt=" + startAt +
                ", stopAt=" + stopAt +
                ", tzName=" + tzName +
                ", format='" + format + '\'' +
                ", isStartStopAllowed=" + isStartStopAllowed +
                ", isDayOfWeekAllowed=" + isDayOfWeekAllowed +
                ", isSunsetSunriseAllowed=" + isSunsetSunriseAllowed +
                ", isTimezoneAllowed=" + isTimezoneAllowed +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order here must match the private Parcel constructor field for field.
        dest.writeIntArray(this.days);
        dest.writeInt(this.startAt);
        dest.writeInt(this.stopAt);
        dest.writeString(this.format);
        dest.writeString(this.tzName);
        dest.writeByte(this.isStartStopAllowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDayOfWeekAllowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSunsetSunriseAllowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTimezoneAllowed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.textAlignment == null ? -1 : this.textAlignment.ordinal());
        dest.writeInt(this.fontSize != null ? this.fontSize.ordinal() : -1);
    }

    private TimeInput(Parcel in) {
        super(in);
        // valueRefreshed stays false after unparceling, so the first refreshing getter reparses
        // getValue() and replaces the days, times and zone read below.
        this.days = new int[0];
        this.startAt = -1;
        this.stopAt = -1;
        this.textAlignment = TextAlignment.LEFT;
        this.valueRefreshed = false;

        this.days = in.createIntArray();
        this.startAt = in.readInt();
        this.stopAt = in.readInt();
        this.format = in.readString();
        this.tzName = in.readString();
        this.isStartStopAllowed = in.readByte() != 0;
        this.isDayOfWeekAllowed = in.readByte() != 0;
        this.isSunsetSunriseAllowed = in.readByte() != 0;
        this.isTimezoneAllowed = in.readByte() != 0;
        int tmpAlign = in.readInt();
        // Ordinals map back by position in values(), and -1 restores null.
        this.textAlignment = tmpAlign == -1 ? null : TextAlignment.values()[tmpAlign];
        int tmpFontSize = in.readInt();
        this.fontSize = tmpFontSize == -1 ? null : FontSize.values()[tmpFontSize];
    }

    public static final Parcelable.Creator<TimeInput> CREATOR = new Parcelable.Creator<TimeInput>() {
        @Override
        public TimeInput createFromParcel(Parcel source) {
            return new TimeInput(source);
        }

        @Override
        public TimeInput[] newArray(int size) {
            return new TimeInput[size];
        }
    };

}
