/*
 * Stores a single long time value for the Time meta field type, with copy, equality and Parcel
 * support for it. copy and equals consider only this value on top of what the base class provides,
 * and the Parcel carries it as one long after the base fields.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;

public class TimeMetaField extends MetaField {

    /**
     * Starts at 0 until setTime is called.
     */
    private long time;

    public TimeMetaField() {
        super(MetaFieldType.Time);
    }

    public TimeMetaField(int id) {
        super(MetaFieldType.Time, id);
    }

    public TimeMetaField(TimeMetaField timeMetaField) {
        super(timeMetaField);
        this.time = timeMetaField.time;
    }

    @Override
    public void copy(MetaField metaField) {
        // Copies only from a TimeMetaField source and only its time; base class fields are left
        // untouched.
        if (metaField instanceof TimeMetaField) {
            TimeMetaField source = (TimeMetaField) metaField;
            this.time = source.time;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        if (!super.equals(other)) {
            return false;
        }

        TimeMetaField timeMetaField = (TimeMetaField) other;

        // Reached only when the classes match and the base class fields are equal.
        return time == timeMetaField.time;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    private TimeMetaField(Parcel in) {
        super(in);
        this.time = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.time);
    }

    public static final Creator<TimeMetaField> CREATOR = new Creator<TimeMetaField>() {
        @Override
        public TimeMetaField createFromParcel(Parcel source) {
            return new TimeMetaField(source);
        }

        @Override
        public TimeMetaField[] newArray(int size) {
            return new TimeMetaField[size];
        }
    };
}
