/*
 * Describes the double data type with a range and a display format, and parcels it. Constructors
 * that take bounds order them so min never exceeds max, while the setters store values as given.
 * The default value is parcelled as a presence flag followed by the double. After the base fields,
 * writeToParcel appends min, max, the format ordinal and the deprecated flag, and the private
 * Parcel constructor reads them back in that same order.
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
 * Double value type.
 * Also has additional min, max and decimal format fields.
 *
 */
public final class DoubleValueType extends BaseValueType<Double> {

    private double min;
    private double max;
    /**
     * Starts at NO_FRACTION; it becomes null only when read from a parcel that stored -1, or when
     * null is passed to the setter.
     */
    private DecimalsFormat decimalsFormat = DecimalsFormat.NO_FRACTION;
    /**
     * No setter or constructor argument sets this; it changes only when copied or read from a
     * parcel.
     */
    @Deprecated
    @GsonStrategy(value = ExcludeFalseBooleanStrategy.class)
    private boolean isThousandSeparator;

    public DoubleValueType() {
        super(DataType.DOUBLE);
    }

    /**
     * Copies the four fields declared here; the base part is built from DataType.DOUBLE alone.
     */
    public DoubleValueType(DoubleValueType doubleValueType) {
        super(DataType.DOUBLE);
        this.min = doubleValueType.min;
        this.max = doubleValueType.max;
        this.decimalsFormat = doubleValueType.decimalsFormat;
        this.isThousandSeparator = doubleValueType.isThousandSeparator;
    }

    /**
     * Swaps reversed bounds, e.g. (10, 2) stores min 2 and max 10.
     */
    public DoubleValueType(double min, double max) {
        super(DataType.DOUBLE);
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
    }

    /**
     * Float bounds widen to double, so 0.1f is stored as 0.10000000149011612, not 0.1.
     */
    public DoubleValueType(float min, float max, DecimalsFormat decimalsFormat) {
        super(DataType.DOUBLE);
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
        this.decimalsFormat = decimalsFormat;
    }

    public DoubleValueType(double min, double max, DecimalsFormat decimalsFormat) {
        super(DataType.DOUBLE);
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
        this.decimalsFormat = decimalsFormat;
    }

    @Override
    public BaseValueType<Double> copy() {
        return new DoubleValueType(this);
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    public boolean isThousandSeparator() {
        return isThousandSeparator;
    }

    /**
     * Unlike the constructors, neither setter reorders the bounds.
     */
    public void setMax(double max) {
        this.max = max;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public DecimalFormat getDecimalFormat() {
        return decimalsFormat.getDecimalFormat();
    }

    public DecimalFormat getLocaleDecimalFormat() {
        return decimalsFormat.getLocaleDecimalFormat();
    }

    public DecimalsFormat getDecimalsFormat() {
        return decimalsFormat;
    }

    public void setDecimalsFormat(DecimalsFormat decimalsFormat) {
        this.decimalsFormat = decimalsFormat;
    }

    @Override
    protected Double readDefaultValue(Parcel in) {
        // Reads the flag written by writeDefaultValue, then reads the double only when the flag
        // says one was written.
        boolean exists;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            exists = in.readBoolean();
        } else {
            exists = in.readInt() == 1;
        }
        if (exists) {
            return in.readDouble();
        } else {
            return null;
        }
    }

    @Override
    protected void writeDefaultValue(Double value, Parcel parcel, int flags) {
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
            parcel.writeDouble(value);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeDouble(min);
        parcel.writeDouble(max);
        // Stores the ordinal, with -1 for null, so changing the order of the DecimalsFormat
        // constants changes which constant an ordinal maps back to.
        parcel.writeInt(decimalsFormat == null ? -1 : decimalsFormat.ordinal());
        parcel.writeByte(isThousandSeparator ? (byte) 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private DoubleValueType(Parcel in) {
        super(in);
        min = in.readDouble();
        max = in.readDouble();
        int tmpDecimalsFormat = in.readInt();
        // Maps -1 back to null; any other value indexes the constants.
        this.decimalsFormat = tmpDecimalsFormat == -1 ? null : DecimalsFormat.values()[tmpDecimalsFormat];
        this.isThousandSeparator = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DoubleValueType> CREATOR = new Parcelable.Creator<DoubleValueType>() {
        @Override
        public DoubleValueType createFromParcel(Parcel source) {
            return new DoubleValueType(source);
        }

        @Override
        public DoubleValueType[] newArray(int size) {
            return new DoubleValueType[size];
        }
    };

}
