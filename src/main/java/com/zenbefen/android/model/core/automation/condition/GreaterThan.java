/*
 * Models the GT condition with one Double threshold, built empty, from a value, by copying another
 * instance, or from a parcel. copy uses the copy constructor.
 */
package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;

/**
 * Condition for 'value > x'
 *
 */
public final class GreaterThan extends BaseDoubleValueAutomationCondition {

    public GreaterThan() {
        super(ConditionType.GT);
    }

    public GreaterThan(Double value) {
        this();
        setValue(value);
    }

    /**
     * Copies only the operand; the type is set again by this().
     */
    public GreaterThan(GreaterThan greaterThan) {
        this();
        setValue(greaterThan.getValue());
    }

    private GreaterThan(Parcel in) {
        super(in);
    }

    public static final Creator<GreaterThan> CREATOR = new Creator<GreaterThan>() {
        @Override
        public GreaterThan createFromParcel(Parcel source) {
            return new GreaterThan(source);
        }

        @Override
        public GreaterThan[] newArray(int size) {
            return new GreaterThan[size];
        }
    };

    /**
     * The copy shares the same Double object, which is immutable, so changing either instance
     * later with setValue does not affect the other.
     */
    @Override
    public BaseAutomationCondition copy() {
        return new GreaterThan(this);
    }

}
