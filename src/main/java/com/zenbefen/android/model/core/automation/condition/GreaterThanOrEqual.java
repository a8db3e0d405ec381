/*
 * Models the GTE condition with one Double threshold, built empty, from a value, by copying
 * another instance, or from a parcel. copy uses the copy constructor, so the result compares equal
 * to the source.
 */
package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;

/**
 * Condition for 'value >= x'
 *
 */
public final class GreaterThanOrEqual extends BaseDoubleValueAutomationCondition {

    public GreaterThanOrEqual() {
        super(ConditionType.GTE);
    }

    public GreaterThanOrEqual(Double value) {
        this();
        setValue(value);
    }

    /**
     * Copies only the operand; the type is set again by this().
     */
    public GreaterThanOrEqual(GreaterThanOrEqual greaterThanOrEqual) {
        this();
        setValue(greaterThanOrEqual.getValue());
    }

    private GreaterThanOrEqual(Parcel in) {
        super(in);
    }

    public static final Creator<GreaterThanOrEqual> CREATOR = new Creator<GreaterThanOrEqual>() {
        @Override
        public GreaterThanOrEqual createFromParcel(Parcel source) {
            return new GreaterThanOrEqual(source);
        }

        @Override
        public GreaterThanOrEqual[] newArray(int size) {
            return new GreaterThanOrEqual[size];
        }
    };

    /**
     * The copy is a separate object, so setValue on it leaves the source untouched.
     */
    @Override
    public BaseAutomationCondition copy() {
        return new GreaterThanOrEqual(this);
    }

}
