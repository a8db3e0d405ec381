/*
 * Models the STR_NOT_EQUAL condition with one String operand, built empty, from a value, by
 * copying another instance, or from a parcel. Unlike the other concrete conditions shown it is not
 * declared final. copy uses the copy constructor.
 */
package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;

/**
 * Condition for 'text != x'
 *
 */
public class StringNotEqual extends BaseOneValueAutomationCondition<String> {

    public StringNotEqual() {
        super(ConditionType.STR_NOT_EQUAL);
    }

    public StringNotEqual(String value) {
        this();
        setValue(value);
    }

    /**
     * Copies only the operand; the type is set again by this().
     */
    public StringNotEqual(StringNotEqual stringEqual) {
        this();
        setValue(stringEqual.getValue());
    }

    private StringNotEqual(Parcel in) {
        super(in);
    }

    public static final Creator<StringNotEqual> CREATOR = new Creator<StringNotEqual>() {
        @Override
        public StringNotEqual createFromParcel(Parcel source) {
            return new StringNotEqual(source);
        }

        @Override
        public StringNotEqual[] newArray(int size) {
            return new StringNotEqual[size];
        }
    };

    /**
     * The result equals the original under equals, being the same class, type and value.
     */
    @Override
    public BaseAutomationCondition copy() {
        return new StringNotEqual(this);
    }

}
