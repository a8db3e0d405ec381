/*
 * Adds a value type and a measurement unit to the base stream and turns the value type into
 * display settings. The formatting and range getters check whether the value type is a
 * DoubleValueType or an IntValueType. For anything else, including null, they fall back to
 * no-fraction formatting and a 0..255 range. The copy constructor and set both duplicate the value
 * type through its copy method. Parcel data follows the parent's fields with the value type and
 * then the unit ordinal.
 */
package com.zenbefen.android.model.core.datastream;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.MeasurementUnit;
import com.zenbefen.android.model.core.enums.PinType;

import java.text.DecimalFormat;
import java.util.Objects;

/**
 * No CREATOR is declared in this class, so the Android lint check that requires one is suppressed.
 */
@SuppressLint("ParcelCreator")
public class ValueDataStream extends BaseDataStream {

    BaseValueType<?> valueType;
    /**
     * Can still become null after a -1 is read from a Parcel; getUnits then replaces it with None.
     */
    MeasurementUnit units = MeasurementUnit.None;

    public ValueDataStream() {
        super();
    }

    public ValueDataStream(int id, PinType pinType) {
        super(id, pinType);
    }

    ValueDataStream(Parcel in) {
        super(in);
        this.valueType = in.readParcelable(BaseValueType.class.getClassLoader());
        int tmpUnits = in.readInt();
        // -1 decodes to null, which getUnits later turns into MeasurementUnit.None.
        this.units = tmpUnits == -1 ? null : MeasurementUnit.values()[tmpUnits];
    }

    public ValueDataStream(ValueDataStream copy) {
        super(copy);
        this.units = copy.units;
        this.valueType = copy.valueType == null ? null : copy.valueType.copy();
    }

    //-------------------------------------------------------------------------------
    //setter/getter
    //-------------------------------------------------------------------------------
    public BaseValueType<?> getValueType() {
        return valueType;
    }

    public void setValueType(BaseValueType<?> valueType) {
        this.valueType = valueType;
    }

    /**
     * Replaces a null unit with None when it is read, so callers never receive null.
     */
    public MeasurementUnit getUnits() {
        if (units == null) {
            units = MeasurementUnit.None;
        }
        return units;
    }

    public void setUnits(MeasurementUnit units) {
        if (units == null) {
            this.units = MeasurementUnit.None;
        } else {
            this.units = units;
        }
    }

    public DecimalFormat getDecimalFormat() {
        DecimalFormat decimalFormat;

        if (valueType instanceof DoubleValueType) {
            decimalFormat = ((DoubleValueType) valueType).getDecimalFormat();
        } else if (valueType instanceof IntValueType) {
            decimalFormat = ((IntValueType) valueType).getDecimalFormat();
        } else {
            decimalFormat = DecimalsFormat.NO_FRACTION.getDecimalFormat();
        }

        return decimalFormat;
    }

    public DecimalFormat getLocaleDecimalFormat() {
        DecimalFormat decimalFormat;

        if (valueType instanceof DoubleValueType) {
            decimalFormat = ((DoubleValueType) valueType).getLocaleDecimalFormat();
        } else if (valueType instanceof IntValueType) {
            decimalFormat = ((IntValueType) valueType).getLocaleDecimalFormat();
        } else {
            decimalFormat = DecimalsFormat.NO_FRACTION.getLocaleDecimalFormat();
        }

        return decimalFormat;
    }

    public DecimalsFormat getDecimalsFormat() {
        if (valueType instanceof DoubleValueType) {
            return ((DoubleValueType) valueType).getDecimalsFormat();
        }
        return DecimalsFormat.NO_FRACTION;
    }

    /**
     * The def argument is used only when the value type is neither double nor int, including when
     * it is null.
     */
    public float getWidgetMin(int def) {
        // Double bounds are narrowed to float here; getWidgetMinDouble keeps full precision.
        if (valueType instanceof DoubleValueType) {
            return (float) ((DoubleValueType) valueType).getMin();
        } else if (valueType instanceof IntValueType) {
            return ((IntValueType) valueType).getMin();
        }

        return def;
    }

    public float getWidgetMin() {
        return getWidgetMin(0);
    }

    public float getWidgetMax(int def) {
        if (valueType instanceof DoubleValueType) {
            return (float) ((DoubleValueType) valueType).getMax();
        } else if (valueType instanceof IntValueType) {
            return ((IntValueType) valueType).getMax();
        }

        return def;
    }

    public float getWidgetMax() {
        return getWidgetMax(255);
    }

    public double getWidgetMinDouble() {
        if (valueType instanceof DoubleValueType) {
            return ((DoubleValueType) valueType).getMin();
        } else if (valueType instanceof IntValueType) {
            return ((IntValueType) valueType).getMin();
        }

        return 0;
    }

    public double getWidgetMaxDouble() {
        if (valueType instanceof DoubleValueType) {
            return ((DoubleValueType) valueType).getMax();
        } else if (valueType instanceof IntValueType) {
            return ((IntValueType) valueType).getMax();
        }

        return 255;
    }

    /**
     * Uses the 0..255 defaults, so with no int or double value type the range is 255; an
     * IntValueType of 10..20 gives a range of 10.
     */
    public float getWidgetRange() {
        return getWidgetMax() - getWidgetMin();
    }

    /**
     * Units are compared with ==, which is enough for enum constants; the value type is compared
     * with its own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ValueDataStream that = (ValueDataStream) o;
        return units == that.units && Objects.equals(valueType, that.valueType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), units, valueType);
    }

    @Override
    public void set(BaseDataStream s) {
        super.set(s);
        // Only a ValueDataStream source changes valueType and units; other sources leave both as
        // they were after the parent copy.
        if (s instanceof ValueDataStream) {
            ValueDataStream valueDataStream = (ValueDataStream) s;
            this.valueType = valueDataStream.valueType == null ? null : valueDataStream.valueType.copy();
            this.units = valueDataStream.units;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.valueType, flags);
        // Null units are written as -1 to match the Parcel constructor.
        dest.writeInt(this.units == null ? -1 : this.units.ordinal());
    }
}
