/*
 * A number meta field that adds a MeasurementUnit and shows that unit's suffix after the number.
 * getAsText takes the base number text from AbstractNumberMetaField and, when a suffix exists,
 * appends it styled by ValueLabel. The unit has only a getter here. It reaches a field through the
 * copy constructor, copy() and the Parcel round trip, where it is written after the superclass
 * data as a Serializable.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;
import com.zenbefen.android.model.core.enums.MeasurementUnit;

import app.datastream.format.ValueLabel;

public class MeasurementUnitMetaField extends AbstractNumberMetaField {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        MeasurementUnitMetaField that = (MeasurementUnitMetaField) o;

        // Units are compared with !=, that is by reference, after the base comparison; a null unit
        // equals only another null unit.
        if (units != that.units) return false;

        return super.equals(o);
    }

    @Override
    public CharSequence getAsText(boolean full) {
        // A missing unit, or a unit with an empty suffix, leaves the base text unchanged.
        // Otherwise, for base text "12" and suffix "kg", the result is a SpannableStringBuilder
        // reading "12kg". The suffix carries the styling returned by styleSuffixWithTypeface,
        // which is called here with null as its second argument.
        if (units == null || TextUtils.isEmpty(units.getSuffix())) {
            return super.getAsText(full);
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(super.getAsText(full));
        ssb.append(ValueLabel.Companion.styleSuffixWithTypeface(units.getSuffix(), null));
        return ssb;
    }

    private MeasurementUnit units;

    public MeasurementUnitMetaField() {
        super(MetaFieldType.Measurement);
    }

    public MeasurementUnitMetaField(int id) {
        super(MetaFieldType.Measurement, id);
    }

    public MeasurementUnitMetaField(MeasurementUnitMetaField c) {
        super(c);
        this.units = c.units;
    }

    @Override
    public void copy(MetaField metaField) {
        super.copy(metaField);
        if (metaField instanceof MeasurementUnitMetaField) {
            this.units = ((MeasurementUnitMetaField) metaField).units;
        }
    }

    public MeasurementUnit getUnits() {
        return units;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeSerializable accepts null, so a field without units round-trips with units null;
        // the Parcel constructor reads the unit back after the superclass data.
        dest.writeSerializable(this.units);
    }

    private MeasurementUnitMetaField(Parcel in) {
        super(in);
        this.units = (MeasurementUnit) in.readSerializable();
    }

    public static final Creator<MeasurementUnitMetaField> CREATOR = new Creator<MeasurementUnitMetaField>() {
        @Override
        public MeasurementUnitMetaField createFromParcel(Parcel source) {
            return new MeasurementUnitMetaField(source);
        }

        @Override
        public MeasurementUnitMetaField[] newArray(int size) {
            return new MeasurementUnitMetaField[size];
        }
    };
}
