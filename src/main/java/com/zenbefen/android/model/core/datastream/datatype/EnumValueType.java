/*
 * Describes the enum data type, whose default value is an Integer. The default is parcelled as a
 * presence flag, which is a boolean from API level 29 (Q) and an int of 1 or 0 before it. The int
 * follows only when present, so null survives the round trip.
 */
package com.zenbefen.android.model.core.datastream.datatype;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.DataType;

/**
 * Enum value type.
 *
 */
public final class EnumValueType extends BaseValueType<Integer> {

    public EnumValueType() {
        super(DataType.ENUM);
    }

    /**
     * Returns a fresh instance built from DataType.ENUM alone; nothing is taken from this one.
     */
    @Override
    public BaseValueType<Integer> copy() {
        return new EnumValueType();
    }

    @Override
    protected Integer readDefaultValue(Parcel in) {
        boolean exists;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            exists = in.readBoolean();
        } else {
            // Any int other than 1 counts as absent and yields null.
            exists = in.readInt() == 1;
        }
        if (exists) {
            return in.readInt();
        } else {
            return null;
        }
    }

    @Override
    protected void writeDefaultValue(Integer value, Parcel parcel, int flags) {
        if (value == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                parcel.writeBoolean(false);
            } else {
                parcel.writeInt(0);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                parcel.writeBoolean(true);
            } else {
                parcel.writeInt(1);
            }
            // Written after the flag, matching the read order in readDefaultValue.
            parcel.writeInt(value);
        }
    }

    private EnumValueType(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EnumValueType> CREATOR = new Parcelable.Creator<EnumValueType>() {
        @Override
        public EnumValueType createFromParcel(Parcel source) {
            return new EnumValueType(source);
        }

        @Override
        public EnumValueType[] newArray(int size) {
            return new EnumValueType[size];
        }
    };

}
