/*
 * Models the EQ condition with one Double operand, offering empty, value-taking and copying
 * constructors plus a parcel CREATOR. copy goes through the copy constructor.
 */
package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;

/**
 * Condition for 'value == x'
 *
 */
public final class Equal extends BaseDoubleValueAutomationCondition {

    public Equal() {
        super(ConditionType.EQ);
    }

    /**
     * A null value is accepted and stored as is.
     */
    public Equal(Double value) {
        this();
        setValue(value);
    }

    public Equal(Equal equal) {
        this();
        setValue(equal.getValue());
    }

    private Equal(Parcel in) {
        super(in);
    }

    public static final Creator<Equal> CREATOR = new Creator<Equal>() {
        @Override
        public Equal createFromParcel(Parcel source) {
            return new Equal(source);
        }

        @Override
        public Equal[] newArray(int size) {
            return new Equal[size];
        }
    };

    /**
     * The result equals the original under equals, being the same class, type and value.
     */
    @Override
    public BaseAutomationCondition copy() {
        return new Equal(this);
    }

}
