/*
 * Models the ANY condition, which carries no operand of its own, reports itself as repeating, and
 * is rebuilt from a parcel through its CREATOR.
 */
package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;

/**
 * Condition for 'any value'
 *
 */
public final class AnyValue extends BaseNoValueAutomationCondition {

    public AnyValue() {
        super(ConditionType.ANY);
    }

    /**
     * Overrides the base default of false, so an ANY condition reports true here.
     */
    @Override
    public boolean isRepeating() {
        return true;
    }

    private AnyValue(Parcel in) {
        super(in);
    }

    /**
     * The Parcelable creator calls the private parcel constructor, which reads the type through
     * the parent chain.
     */
    public static final Creator<AnyValue> CREATOR = new Creator<AnyValue>() {
        @Override
        public AnyValue createFromParcel(Parcel source) {
            return new AnyValue(source);
        }

        @Override
        public AnyValue[] newArray(int size) {
            return new AnyValue[size];
        }
    };

    /**
     * Builds a new instance rather than copying fields, because this class declares no fields of
     * its own; the type is set again by the constructor.
     */
    @Override
    public BaseAutomationCondition copy() {
        return new AnyValue();
    }

}
