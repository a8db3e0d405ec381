/*
 * Describes the int data type with a range, and parcels it. The bounds constructor orders min and
 * max, but the setters store values as given, and formatting always uses NO_FRACTION. After the
 * base fields, writeToParcel appends min, max and the deprecated flag as a byte, and the private
 * Parcel constructor must read them in that order. The default value travels as a presence flag
 * followed by the int.
 */
package com.zenbefen.android.model.core.datastream.datatype;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.DataType;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import app.gson.GsonStrategy;

import java.text.DecimalFormat;

/**
 * Int value type.
 * Also has additional min, max and thousands separator fields.
 *
 */
public final class IntValueType extends BaseValueType<Integer> {

    private int min;
    private int max;
    /**
     * Only the copy and Parcel constructors set this; there is no setter.
     */
    @Deprecated
    @GsonStrategy(value = ExcludeFalseBooleanStrategy.class)
    private boolean isThousandSeparator;

    public IntValueType() {
        super(DataType.INT);
    }

    /**
     * Reads in the order writeToParcel writes: base fields, min, max, then the flag byte.
     */
    private IntValueType(Parcel in) {
        super(in);
        min = in.readInt();
        max = in.readInt();
        isThousandSeparator = in.readByte() != 0;
    }

    /**
     * Reached through copy(); copies the three fields declared here while the base part is built
     * from DataType.INT alone.
     */
    private IntValueType(IntValueType intValueType) {
        super(DataType.INT);
        this.min = intValueType.min;
        this.max = intValueType.max;
        this.isThousandSeparator = intValueType.isThousandSeparator;
    }

    /**
     * Swaps reversed bounds, e.g. (100, -5) stores min -5 and max 100.
     */
    public IntValueType(int min, int max) {
        super(DataType.INT);
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
    }

    @Override
    public BaseValueType<Integer> copy() {
        return new IntValueType(this);
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    @Deprecated
    public boolean isThousandSeparator() {
        return isThousandSeparator;
    }

    /**
     * Neither setter reorders, so setMin(50) with max 10 keeps min above max.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    /**
     * Ints have no fraction, so both formatters come from NO_FRACTION.
     */
    public DecimalFormat getDecimalFormat() {
        return DecimalsFormat.NO_FRACTION.getDecimalFormat();
    }

    public DecimalFormat getLocaleDecimalFormat() {
        return DecimalsFormat.NO_FRACTION.getLocaleDecimalFormat();
    }

    @Override
    protected Integer readDefaultValue(Parcel in) {
        boolean exists;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            exists = in.readBoolean();
        } else {
            // Before API level 29 (Q) the flag is an int, and only 1 means present.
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
            parcel.writeInt(value);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(min);
        parcel.writeInt(max);
        parcel.writeByte((byte) (isThousandSeparator ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IntValueType> CREATOR = new Parcelable.Creator<IntValueType>() {
        @Override
        public IntValueType createFromParcel(Parcel in) {
            return new IntValueType(in);
        }

        @Override
        public IntValueType[] newArray(int size) {
            return new IntValueType[size];
        }
    };

}
