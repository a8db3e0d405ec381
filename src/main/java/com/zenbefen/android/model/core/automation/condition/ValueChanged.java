/*
 * Models the CHANGED condition, which carries no operand of its own, reports itself as repeating,
 * and is rebuilt from a parcel through its CREATOR.
 */
package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;

/**
 * Condition for 'Changed value'
 *
 */
public final class ValueChanged extends BaseNoValueAutomationCondition {

    public ValueChanged() {
        super(ConditionType.CHANGED);
    }

    /**
     * Overrides the base default of false, matching AnyValue.
     */
    @Override
    public boolean isRepeating() {
        return true;
    }

    private ValueChanged(Parcel in) {
        super(in);
    }

    public static final Creator<ValueChanged> CREATOR = new Creator<ValueChanged>() {
        @Override
        public ValueChanged createFromParcel(Parcel source) {
            return new ValueChanged(source);
        }

        @Override
        public ValueChanged[] newArray(int size) {
            return new ValueChanged[size];
        }
    };

    /**
     * Builds a new instance rather than copying fields, because this class declares no fields of
     * its own.
     */
    @Override
    public BaseAutomationCondition copy() {
        return new ValueChanged();
    }

}
