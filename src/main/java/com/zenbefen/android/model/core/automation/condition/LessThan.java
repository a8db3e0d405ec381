/*
 * Models the LT condition with one Double threshold, built empty, from a value, by copying another
 * instance, or from a parcel. copy uses the copy constructor.
 */
package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;

/**
 * Condition for 'value < x'
 *
 */
public final class LessThan extends BaseDoubleValueAutomationCondition {

    public LessThan() {
        super(ConditionType.LT);
    }

    public LessThan(Double value) {
        this();
        setValue(value);
    }

    /**
     * Copies only the operand; the type is set again by this().
     */
    public LessThan(LessThan lt) {
        this();
        setValue(lt.getValue());
    }

    private LessThan(Parcel in) {
        super(in);
    }

    public static final Creator<LessThan> CREATOR = new Creator<LessThan>() {
        @Override
        public LessThan createFromParcel(Parcel source) {
            return new LessThan(source);
        }

        @Override
        public LessThan[] newArray(int size) {
            return new LessThan[size];
        }
    };

    /**
     * The result equals the original under equals but is a separate object.
     */
    @Override
    public BaseAutomationCondition copy() {
        return new LessThan(this);
    }

}
