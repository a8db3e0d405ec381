/*
 * Holds a numeric meta field: a double value bounded by a float min, max and step, which default
 * to 0 to 255 in steps of 1. copy() takes the value from another number field, or parses it from a
 * text field with min as the fallback. validate checks the value against the bounds, and getAsText
 * formats it through the DecimalsFormat.FRACTION_2 format. Parcel writing and reading follow the
 * order value, min, max, step.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;

import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat;
import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;

import app.util.NumberParser;

public abstract class AbstractNumberMetaField extends MetaField {

    /**
     * This class offers no setter for min, max or step, so they change from these defaults only
     * through the copy or Parcel constructors.
     */
    private float min = 0.0F;
    private float max = 255.0F;
    private float step = 1.0F;
    private double value;

    AbstractNumberMetaField(MetaFieldType type) {
        super(type);
    }

    AbstractNumberMetaField(MetaFieldType type, int id) {
        super(type, id);
    }

    AbstractNumberMetaField(AbstractNumberMetaField field) {
        super(field);
        this.min = field.min;
        this.max = field.max;
        this.value = field.value;
        this.step = field.step;
    }

    @Override
    public void copy(MetaField field) {
        if (field instanceof AbstractNumberMetaField) {
            // Only the value is transferred and this field keeps its own bounds, so a copied value
            // can lie outside them.
            this.value = ((AbstractNumberMetaField) field).value;
        } else if (field instanceof TextMetaField) {
            // A text field's string is parsed as a float, with this field's min passed to
            // parseFloatOrDefault as the fallback.
            this.value = NumberParser.parseFloatOrDefault(((AbstractTextMetaField) field).getValue(), this.min);
        }
    }

    public float getStep() {
        return step;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public CharSequence getAsText(boolean original) {
        // The original flag is not used; the value is always formatted the same way.
        return DecimalsFormat.FRACTION_2.getDecimalFormat().format(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        AbstractNumberMetaField that = (AbstractNumberMetaField) o;

        // Float.compare, unlike ==, treats 0.0 and -0.0 as different and NaN as equal to NaN.
        if (Float.compare(that.min, min) != 0) return false;
        if (Float.compare(that.max, max) != 0) return false;
        if (Double.compare(that.value, value) != 0) return false;
        return Float.compare(that.step, step) == 0;
    }

    @Override
    public String toString() {
        return "AbstractNumberMetaField{" +
                "name=" + getName() +
                ", type=" + getType() +
                ", min=" + min +
                ", max=" + max +
                ", value=" + value +
                ", step=" + step +
                '}';
    }

    @Override
    public boolean validate() {
        // When min equals max the range check is skipped, so with min 0 and max 0 a value of 500
        // passes. Otherwise both ends are inclusive: with min 0 and max 255, a value of 255 passes
        // and 255.5 fails.
        return min == max || !(value < min) && !(value > max);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.value);
        dest.writeFloat(this.min);
        dest.writeFloat(this.max);
        dest.writeFloat(this.step);
    }

    AbstractNumberMetaField(Parcel in) {
        super(in);
        // Must read in the same order that writeToParcel writes: the double value, then min, max
        // and step.
        this.value = in.readDouble();
        this.min = in.readFloat();
        this.max = in.readFloat();
        this.step = in.readFloat();
    }
}
