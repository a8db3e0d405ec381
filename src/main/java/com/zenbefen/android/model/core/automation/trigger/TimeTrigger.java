/*
 * Fires at a wall-clock LocalTime interpreted in a stored time-zone ID, on top of the inherited
 * day list. It is parceled as days, then zone, then time. equals, hashCode, set and the copy
 * constructor all cover both fields along with the days.
 */
package com.zenbefen.android.model.core.automation.trigger;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Objects;

import app.util.ArrayHelpers;

public final class TimeTrigger extends BaseTimeTrigger {
    public static final Parcelable.Creator<TimeTrigger> CREATOR = new Parcelable.Creator<TimeTrigger>() {
        @Override
        public TimeTrigger createFromParcel(Parcel source) {
            return new TimeTrigger(source);
        }

        @Override
        public TimeTrigger[] newArray(int size) {
            return new TimeTrigger[size];
        }
    };

    /**
     * Defaults to midnight.
     */
    private LocalTime time = LocalTime.of(0, 0, 0);

    private String tz;

    @SuppressWarnings("unused")
    public TimeTrigger() {
        // The no-argument constructor records the device's current default zone ID, such as the
        // value of ZoneId.systemDefault().getId().
        tz = ZoneId.systemDefault().getId();
    }

    private TimeTrigger(Parcel in) {
        super(in);
        this.tz = in.readString();
        // The time is read back with Java serialization, matching writeSerializable in
        // writeToParcel.
        this.time = (LocalTime) in.readSerializable();
    }

    @SuppressWarnings("CopyConstructorMissesField")
    public TimeTrigger(TimeTrigger original) {
        super(original);
        // LocalTime.from throws if original.time is null, so the source trigger must hold a
        // non-null time.
        this.time = LocalTime.from(original.time);
        this.tz = original.tz;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TimeTrigger that = (TimeTrigger) o;

        if (!Objects.equals(time, that.time)) return false;
        return Objects.equals(tz, that.tz);

    }

    public LocalTime getTime() {
        return time;
    }

    public String getTz() {
        return tz;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + (tz != null ? tz.hashCode() : 0);
        return result;
    }

    public void set(TimeTrigger trigger) {
        // Replaces the day list with the other trigger's days passed through ArrayHelpers.copy;
        // trigger.time must be non-null for LocalTime.from.
        this.setDays(ArrayHelpers.copy(trigger.getDays()));
        this.time = LocalTime.from(trigger.time);
        this.tz = trigger.tz;
    }

    public void setTime(LocalTime time) {
        this.time = time;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The zone is written before the time; the Parcel constructor reads them in the same
        // order.
        dest.writeString(this.tz);
        dest.writeSerializable(this.time);
    }
}
