/*
 * Models the NEQ condition with one Double operand, built empty, from a value, by copying another
 * instance, or from a parcel. copy uses the copy constructor, so the result compares equal to the
 * source.
 */
package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;

/**
 * Condition for 'value != x'
 *
 */
public final class NotEqual extends BaseDoubleValueAutomationCondition {

    public NotEqual() {
        super(ConditionType.NEQ);
    }

    public NotEqual(Double value) {
        this();
        setValue(value);
    }

    /**
     * Copies only the operand; the type is set again by this().
     */
    public NotEqual(NotEqual equal) {
        this();
        setValue(equal.getValue());
    }

    private NotEqual(Parcel in) {
        super(in);
    }

    public static final Creator<NotEqual> CREATOR = new Creator<NotEqual>() {
        @Override
        public NotEqual createFromParcel(Parcel source) {
            return new NotEqual(source);
        }

        @Override
        public NotEqual[] newArray(int size) {
            return new NotEqual[size];
        }
    };

    /**
     * The copy is a separate object, so setValue on it leaves the source untouched.
     */
    @Override
    public BaseAutomationCondition copy() {
        return new NotEqual(this);
    }

}
