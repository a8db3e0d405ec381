/*
 * Models the STR_EQUAL condition with one String operand, built empty, from a value, by copying
 * another instance, or from a parcel. The operand is written with writeSerializable like the
 * numeric ones, since String is Serializable.
 */
package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;

/**
 * Condition for 'text == x'
 *
 */
public final class StringEqual extends BaseOneValueAutomationCondition<String> {

    public StringEqual() {
        super(ConditionType.STR_EQUAL);
    }

    /**
     * A null value is accepted and stored as is.
     */
    public StringEqual(String value) {
        this();
        setValue(value);
    }

    /**
     * Copies only the operand; the type is set again by this().
     */
    public StringEqual(StringEqual stringEqual) {
        this();
        setValue(stringEqual.getValue());
    }

    private StringEqual(Parcel in) {
        super(in);
    }

    public static final Creator<StringEqual> CREATOR = new Creator<StringEqual>() {
        @Override
        public StringEqual createFromParcel(Parcel source) {
            return new StringEqual(source);
        }

        @Override
        public StringEqual[] newArray(int size) {
            return new StringEqual[size];
        }
    };

    /**
     * The copy shares the same immutable String, yet is a separate object for later setValue
     * calls.
     */
    @Override
    public BaseAutomationCondition copy() {
        return new StringEqual(this);
    }

}
