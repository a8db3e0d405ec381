/*
 * Holds the condition type shared by every automation condition and bases equality, hashing and
 * parcel writing on that type alone. Subclasses add operands and call super first when writing and
 * when reading a parcel, so the type int always leads the parcel layout. Each concrete subclass
 * must supply copy.
 */
package com.zenbefen.android.model.core.automation.condition;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base model for automation conditions.
 *
 */
public abstract class BaseAutomationCondition implements Parcelable {

    /**
     * May be null only when restored from a parcel that held -1; the public constructor stores
     * whatever it is given.
     */
    private ConditionType type;

    public BaseAutomationCondition(ConditionType type) {
        this.type = type;
    }

    public abstract BaseAutomationCondition copy();

    public ConditionType getType() {
        return type;
    }

    public boolean isRepeating() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so two different subclasses are never equal even if
        // their types matched.
        if (o == null || getClass() != o.getClass()) return false;

        BaseAutomationCondition that = (BaseAutomationCondition) o;

        return type == that.type;
    }

    @Override
    public int hashCode() {
        return type != null ? type.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes -1 for a null type, otherwise the enum ordinal, so reordering the ConditionType
        // constants changes what a written ordinal decodes to.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    }

    BaseAutomationCondition(Parcel in) {
        int tmpType = in.readInt();
        // Reverses writeToParcel: -1 gives null, any other value indexes values(), so a stored 8
        // decodes to BETWEEN.
        this.type = tmpType == -1 ? null : ConditionType.values()[tmpType];
    }
}
