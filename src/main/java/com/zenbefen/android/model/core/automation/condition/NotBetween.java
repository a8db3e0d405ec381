/*
 * Models the NOT_BETWEEN condition with Double left and right bounds, built empty, from two
 * bounds, by copying another instance, or from a parcel. Its shape matches Between; only the type
 * set in the constructor differs, so a Between and a NotBetween with the same bounds are never
 * equal.
 */
package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;

/**
 * Condition for 'not between' criteria
 *
 */
public final class NotBetween extends BaseDoubleLeftRightAutomationCondition {

    public NotBetween() {
        super(ConditionType.NOT_BETWEEN);
    }

    /**
     * Stores the bounds as given, with no ordering check between left and right.
     */
    public NotBetween(Double left, Double right) {
        this();
        setLeft(left);
        setRight(right);
    }

    /**
     * Copies only the two bounds; the type is set again by this().
     */
    public NotBetween(NotBetween notBetween) {
        this();
        setLeft(notBetween.getLeft());
        setRight(notBetween.getRight());
    }

    private NotBetween(Parcel in) {
        super(in);
    }

    public static final Creator<NotBetween> CREATOR = new Creator<NotBetween>() {
        @Override
        public NotBetween createFromParcel(Parcel source) {
            return new NotBetween(source);
        }

        @Override
        public NotBetween[] newArray(int size) {
            return new NotBetween[size];
        }
    };

    /**
     * The result equals the original under equals but is a separate object.
     */
    @Override
    public BaseAutomationCondition copy() {
        return new NotBetween(this);
    }

}
