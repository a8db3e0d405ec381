/*
 * Holds an array of Shift objects for the Shift meta field type and keeps each copy independent.
 * Both the copy constructor and copy build a new array with a new Shift per element, and they turn
 * a null source array into an empty one. The shifts travel in a Parcel as a typed array after the
 * base fields.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;

public class ShiftMetaField extends MetaField {

    private Shift[] shifts = new Shift[0];

    public ShiftMetaField() {
        super(MetaFieldType.Shift);
    }

    public ShiftMetaField(int id) {
        super(MetaFieldType.Shift, id);
    }

    public ShiftMetaField(ShiftMetaField shiftMetaField) {
        super(shiftMetaField);
        if (shiftMetaField.shifts == null) {
            this.shifts = new Shift[0];
        } else {
            this.shifts = new Shift[shiftMetaField.shifts.length];
            // Walks from the last index down to 0; the order has no effect because each slot is
            // filled from the same index of the source.
            for (int i = shiftMetaField.shifts.length - 1; i >= 0; i--) {
                this.shifts[i] = new Shift(shiftMetaField.shifts[i]);
            }
        }
    }

    @Override
    public void copy(MetaField metaField) {
        // Unlike the constructor, this first lets the base class copy its own state and then
        // replaces the shifts; a source of another type only gets the base copy.
        super.copy(metaField);
        if (metaField instanceof ShiftMetaField) {
            ShiftMetaField source = (ShiftMetaField) metaField;
            if (source.shifts == null) {
                this.shifts = new Shift[0];
            } else {
                this.shifts = new Shift[source.shifts.length];
                for (int i = source.shifts.length - 1; i >= 0; i--) {
                    this.shifts[i] = new Shift(source.shifts[i]);
                }
            }
        }
    }

    protected ShiftMetaField(Parcel in) {
        super(in);
        this.shifts = in.createTypedArray(Shift.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedArray(this.shifts, flags);
    }

    public static final Creator<ShiftMetaField> CREATOR = new Parcelable.Creator<ShiftMetaField>() {
        public ShiftMetaField createFromParcel(Parcel source) {
            return new ShiftMetaField(source);
        }

        public ShiftMetaField[] newArray(int size) {
            return new ShiftMetaField[size];
        }
    };
}
