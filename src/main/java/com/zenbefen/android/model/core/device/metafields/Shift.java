/*
 * Holds one named shift as a parcelable value with getters only. It is rebuilt from a parcel in
 * the same field order it is written.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One work shift of a ShiftMetaField: its name and its start and end, in seconds of the day.
 */
public class Shift implements Parcelable {

    private String name;
    private int from;
    private int to;

    /**
     * Leaves the name null and both times at 0.
     */
    public Shift() {
    }

    /**
     * Copies the three fields one by one, giving a separate Shift with the same name and times.
     */
    public Shift(Shift shift) {
        this.name = shift.name;
        this.from = shift.from;
        this.to = shift.to;
    }

    /**
     * Reads name, from and to in the order writeToParcel writes them, so changing either side
     * alone would misread every later field.
     */
    protected Shift(Parcel in) {
        name = in.readString();
        from = in.readInt();
        to = in.readInt();
    }

    public String getName() {
        return name;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(from);
        dest.writeInt(to);
    }

    public static final Creator<Shift> CREATOR = new Creator<Shift>() {
        @Override
        public Shift createFromParcel(Parcel in) {
            return new Shift(in);
        }

        @Override
        public Shift[] newArray(int size) {
            return new Shift[size];
        }
    };
}
