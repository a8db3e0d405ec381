/*
 * Describes the boolean data type and parcels its default value as a single flag, with no separate
 * presence marker. On API level 29 (Q) and later it uses Parcel's boolean calls. On older levels
 * it uses an int, 1 for true and 0 for false, so reading and writing must both branch on the same
 * SDK check.
 */
package com.zenbefen.android.model.core.datastream.datatype;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.DataType;

/**
 * Boolean value type.
 *
 */
public final class BooleanValueType extends BaseValueType<Boolean> {

    public BooleanValueType() {
        super(DataType.BOOLEAN);
    }

    @Override
    public BaseValueType<Boolean> copy() {
        return new BooleanValueType();
    }

    @Override
    protected Boolean readDefaultValue(Parcel in) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return in.readBoolean();
        } else {
            // Any int other than 1 reads back as false.
            return in.readInt() == 1;
        }
    }

    @Override
    protected void writeDefaultValue(Boolean value, Parcel parcel, int flags) {
        // A null default is written as false, so it reads back as false rather than null.
        if (value == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                parcel.writeBoolean(false);
            } else {
                parcel.writeInt(0);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                parcel.writeBoolean(value);
            } else {
                parcel.writeInt(value ? 1 : 0);
            }
        }
    }

    private BooleanValueType(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BooleanValueType> CREATOR = new Parcelable.Creator<BooleanValueType>() {
        @Override
        public BooleanValueType createFromParcel(Parcel source) {
            return new BooleanValueType(source);
        }

        @Override
        public BooleanValueType[] newArray(int size) {
            return new BooleanValueType[size];
        }
    };

}
