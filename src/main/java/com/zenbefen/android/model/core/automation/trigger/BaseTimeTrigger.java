/*
 * Holds the day list shared by time-based triggers and implements its parceling, equality and
 * hashing. Subclasses call these first, so the day array leads every Parcel they write and read. A
 * null day list is replaced by RUN_ONCE.
 */
package com.zenbefen.android.model.core.automation.trigger;

import android.os.Parcel;

import java.util.Arrays;

import app.util.ArrayHelpers;

public abstract class BaseTimeTrigger implements BaseTrigger {

    /**
     * A shared empty array that setDays and the copy constructor use in place of a null day list.
     */
    public static final int RUN_ONCE[] = new int[0];

    private int[] days = RUN_ONCE;

    public BaseTimeTrigger() {
    }

    BaseTimeTrigger(Parcel in) {
        this.days = in.createIntArray();
    }

    @SuppressWarnings("CopyConstructorMissesField")
    BaseTimeTrigger(BaseTimeTrigger original) {
        int[] days = original.days;
        // A null source array becomes RUN_ONCE; a non-null one is passed through
        // ArrayHelpers.copy.
        this.days = days != null ? ArrayHelpers.copy(days) : RUN_ONCE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseTimeTrigger that = (BaseTimeTrigger) o;

        // Arrays.equals compares contents, so two distinct arrays holding the same days count as
        // equal.
        return Arrays.equals(days, that.days);
    }

    public int[] getDays() {
        return days;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(days);
    }

    public void setDays(int[] days) {
        this.days = days == null ? RUN_ONCE : ArrayHelpers.copy(days);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(this.days);
    }
}
