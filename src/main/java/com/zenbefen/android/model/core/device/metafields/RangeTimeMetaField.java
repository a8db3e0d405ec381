/*
 * Stores a time span as two long values, from and to, under the Range meta field type, and
 * supports copying, equality and Parcel transport for them. Nothing here checks that from is not
 * after to; the two bounds are plain values set independently.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;

public class RangeTimeMetaField extends MetaField {

    /**
     * Both bounds start at 0, so a new field describes an empty span at 0 until the setters run.
     */
    private long from;

    private long to;

    public RangeTimeMetaField() {
        super(MetaFieldType.Range);
    }

    public RangeTimeMetaField(int id) {
        super(MetaFieldType.Range, id);
    }

    public RangeTimeMetaField(RangeTimeMetaField rangeTimeMetaField) {
        super(rangeTimeMetaField);
        this.from = rangeTimeMetaField.from;
        this.to = rangeTimeMetaField.to;
    }

    @Override
    public void copy(MetaField metaField) {
        // Copies only the two bounds, and only from another RangeTimeMetaField; base class fields
        // and other source types are left alone.
        if (metaField instanceof RangeTimeMetaField) {
            RangeTimeMetaField source = (RangeTimeMetaField) metaField;
            this.from = source.from;
            this.to = source.to;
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

        RangeTimeMetaField rangeTimeMetaField = (RangeTimeMetaField) other;

        // Both bounds must match exactly, after the base class equality check above has passed.
        return from == rangeTimeMetaField.from && to == rangeTimeMetaField.to;
    }

    public long getFrom() {
        return from;
    }

    public long getTo() {
        return to;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public void setTo(long to) {
        this.to = to;
    }

    private RangeTimeMetaField(Parcel in) {
        super(in);
        // Reads from and then to, after the base fields, mirroring the write order in
        // writeToParcel; swapping either side would swap the bounds.
        this.from = in.readLong();
        this.to = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.from);
        dest.writeLong(this.to);
    }

    public static final Creator<RangeTimeMetaField> CREATOR = new Creator<RangeTimeMetaField>() {
        @Override
        public RangeTimeMetaField createFromParcel(Parcel source) {
            return new RangeTimeMetaField(source);
        }

        @Override
        public RangeTimeMetaField[] newArray(int size) {
            return new RangeTimeMetaField[size];
        }
    };
}
