/*
 * Describes a cost as a price, a perValue amount of a MeasurementUnit, min and max floats and a
 * Currency, on top of the MetaField base data. The values are exposed through getters only. They
 * arrive through copy, the copy constructor or a Parcel, and each of these copies the base data
 * through super first.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;
import com.zenbefen.android.model.core.enums.MeasurementUnit;

import java.util.Currency;

public class CostMetaField extends MetaField {

    public static final Parcelable.Creator<CostMetaField> CREATOR = new Parcelable.Creator<CostMetaField>() {
        @Override
        public CostMetaField createFromParcel(Parcel in) {
            return new CostMetaField(in);
        }

        @Override
        public CostMetaField[] newArray(int size) {
            return new CostMetaField[size];
        }
    };

    private double price;
    private double perValue;
    private MeasurementUnit units;
    private float min;
    private float max;
    private Currency currency;

    public CostMetaField() {
        super(MetaFieldType.Cost);
    }

    public CostMetaField(int id) {
        super(MetaFieldType.Cost, id);
    }

    @Override
    public void copy(MetaField metaField) {
        super.copy(metaField);

        // A CostMetaField source passes all six values, while any other type changes base state
        // alone.
        if (metaField instanceof CostMetaField) {
            CostMetaField source = ((CostMetaField) metaField);
            this.currency = source.currency;
            this.price = source.price;
            this.perValue = source.perValue;
            this.units = source.units;
            this.min = source.min;
            this.max = source.max;
        }
    }

    public CostMetaField(CostMetaField other) {
        super(other);
        this.currency = other.currency;
        this.price = other.price;
        this.perValue = other.perValue;
        this.units = other.units;
        this.min = other.min;
        this.max = other.max;
    }

    public Currency getCurrency() {
        return currency;
    }

    public double getPrice() {
        return price;
    }

    public double getPerValue() {
        return perValue;
    }

    public MeasurementUnit getUnits() {
        return units;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(this.currency);
        dest.writeDouble(this.price);
        dest.writeDouble(this.perValue);
        // Units travel as the enum ordinal, with -1 standing for null. For example, the third
        // constant is written as 2 and read back as values()[2], so reading depends on
        // MeasurementUnit keeping the same constant order on both sides.
        dest.writeInt(this.units == null ? -1 : this.units.ordinal());
        dest.writeFloat(this.min);
        dest.writeFloat(this.max);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, starting after the base data
     * read by super(in). It is protected so a subclass can chain to it before reading its own
     * data.
     */
    protected CostMetaField(Parcel in) {
        super(in);
        this.currency = (Currency) in.readSerializable();
        this.price = in.readDouble();
        this.perValue = in.readDouble();
        int tmpUnits = in.readInt();
        this.units = tmpUnits == -1 ? null : MeasurementUnit.values()[tmpUnits];
        this.min = in.readFloat();
        this.max = in.readFloat();
    }
}
