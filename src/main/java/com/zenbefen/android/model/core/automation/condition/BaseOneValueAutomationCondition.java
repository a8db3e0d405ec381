/*
 * Adds one Serializable operand to a condition, includes it in equality and hashing, and appends
 * it to the parcel after the type written by the base class. The parcel constructor reads the type
 * first through super and then the operand, matching the write order. The operand is null until
 * setValue is called.
 */
package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;

import java.io.Serializable;

/**
 * Base model for pin logical condition with one T value
 *
 */
public abstract class BaseOneValueAutomationCondition<T extends Serializable> extends BaseAutomationCondition {

    private T value;

    /**
     * Package-private, so only subclasses in this package can choose the type passed up.
     */
    BaseOneValueAutomationCondition(ConditionType type) {
        super(type);
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals has already checked the condition type, so only the operand is left to
        // compare.
        if (!super.equals(o)) return false;

        BaseOneValueAutomationCondition<?> that = (BaseOneValueAutomationCondition<?>) o;

        // Two null operands count as equal.
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For a GT condition with value 5.0 the result is 31 times the type hash plus the Double
        // hash.
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the type int, which super has already placed.
        dest.writeSerializable(this.value);
    }

    @SuppressWarnings("unchecked")
    BaseOneValueAutomationCondition(Parcel in) {
        super(in);
        // Read after super has consumed the type int; the cast is unchecked because of erasure.
        this.value = (T) in.readSerializable();
    }

}
