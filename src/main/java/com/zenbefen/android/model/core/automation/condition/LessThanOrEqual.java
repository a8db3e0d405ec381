/*
 * Models the LTE condition with one Double threshold, built empty, from a value, by copying
 * another instance, or from a parcel. copy uses the copy constructor, so the result compares equal
 * to the source.
 */
package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;

/**
 * Condition for 'value <= x'
 *
 */
public final class LessThanOrEqual extends BaseDoubleValueAutomationCondition {

    public LessThanOrEqual() {
        super(ConditionType.LTE);
    }

    public LessThanOrEqual(Double value) {
        this();
        setValue(value);
    }

    /**
     * Copies only the operand; the type is set again by this().
     */
    public LessThanOrEqual(LessThanOrEqual lte) {
        this();
        setValue(lte.getValue());
    }

    private LessThanOrEqual(Parcel in) {
        super(in);
    }

    public static final Creator<LessThanOrEqual> CREATOR = new Creator<LessThanOrEqual>() {
        @Override
        public LessThanOrEqual createFromParcel(Parcel source) {
            return new LessThanOrEqual(source);
        }

        @Override
        public LessThanOrEqual[] newArray(int size) {
            return new LessThanOrEqual[size];
        }
    };

    /**
     * The copy is a separate object, so setValue on it leaves the source untouched.
     */
    @Override
    public BaseAutomationCondition copy() {
        return new LessThanOrEqual(this);
    }

}
