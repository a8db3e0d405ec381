/*
 * Models the BETWEEN condition with Double left and right bounds, offering empty, bound-taking and
 * copying constructors plus a parcel CREATOR. copy goes through the copy constructor, which reuses
 * the same Double objects, an immutable type.
 */
package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;

/**
 * Condition for 'between' criteria
 *
 */
public final class Between extends BaseDoubleLeftRightAutomationCondition {

    public Between() {
        super(ConditionType.BETWEEN);
    }

    /**
     * Stores the bounds as given, with no ordering check between left and right.
     */
    public Between(Double left, Double right) {
        this();
        setLeft(left);
        setRight(right);
    }

    /**
     * Copies only the two bounds; the type is set again by this().
     */
    public Between(Between between) {
        this();
        setLeft(between.getLeft());
        setRight(between.getRight());
    }

    private Between(Parcel in) {
        super(in);
    }

    public static final Creator<Between> CREATOR = new Creator<Between>() {
        @Override
        public Between createFromParcel(Parcel source) {
            return new Between(source);
        }

        @Override
        public Between[] newArray(int size) {
            return new Between[size];
        }
    };

    /**
     * Equal to the original under equals, since the class, type and both bounds match.
     */
    @Override
    public BaseAutomationCondition copy() {
        return new Between(this);
    }

}
