/*
 * Adds a left and a right operand of one Serializable type to a condition and folds both into
 * equality, hashing and the parcel. Writing puts the type first through super, then left, then
 * right; the parcel constructor reads them back in that same order, so the two must change
 * together. Both operands start null and stay null until set.
 */
package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;

import java.io.Serializable;

/**
 * Base model for logical condition with two T values
 *
 */
public abstract class BaseLeftRightValueAutomationCondition<T extends Serializable> extends BaseAutomationCondition {

    /**
     * Set only through the setter or the parcel constructor; the public constructor leaves both
     * operands null.
     */
    private T left;
    private T right;

    public BaseLeftRightValueAutomationCondition(ConditionType type) {
        super(type);
    }

    public T getLeft() {
        return left;
    }

    public void setLeft(T left) {
        this.left = left;
    }

    public T getRight() {
        return right;
    }

    public void setRight(T right) {
        this.right = right;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals compares the condition type before the operands are checked.
        if (!super.equals(o)) return false;

        BaseLeftRightValueAutomationCondition<?> that = (BaseLeftRightValueAutomationCondition<?>) o;

        // Null-aware comparison: two null operands count as equal, a null and a non-null do not.
        if (left != null ? !left.equals(that.left) : that.left != null) return false;
        return right != null ? right.equals(that.right) : that.right == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds each operand into the type hash with the usual 31 multiplier, a null operand
        // adding 0.
        result = 31 * result + (left != null ? left.hashCode() : 0);
        result = 31 * result + (right != null ? right.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Operands follow the type int written by super, left before right, matching the read
        // order below.
        dest.writeSerializable(this.left);
        dest.writeSerializable(this.right);
    }

    @SuppressWarnings("unchecked")
    BaseLeftRightValueAutomationCondition(Parcel in) {
        super(in);
        // The cast is unchecked because of erasure, so no type test happens at this point.
        this.left = (T) in.readSerializable();
        this.right = (T) in.readSerializable();
    }
}
