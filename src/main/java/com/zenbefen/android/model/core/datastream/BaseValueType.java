/*
 * Describes a value kind as a fixed DataType plus a mutable default value of type T, and
 * serializes itself as the type ordinal (-1 for null) followed by whatever the subclass writes for
 * the default. Subclasses supply copy() and the writeDefaultValue/readDefaultValue pair, which
 * must read back exactly what they write, in the same order.
 */
package com.zenbefen.android.model.core.datastream;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseValueType<T> implements Parcelable {

    private final DataType type;
    private T defaultValue;

    public BaseValueType(DataType defaultType) {
        this.type = defaultType;
    }

    public DataType getType() {
        return type;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public abstract BaseValueType<T> copy();

    /**
     * Ignores this instance: returns null for a null argument and otherwise delegates to the
     * argument's own copy().
     */
    public BaseValueType<?> copy(BaseValueType<?> other) {
        if (other == null) {
            return null;
        }
        return other.copy();
    }

    protected abstract void writeDefaultValue(T value, Parcel dest, int flags);

    protected abstract T readDefaultValue(Parcel in);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        writeDefaultValue(this.defaultValue, dest, flags);
    }

    protected BaseValueType(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : DataType.values()[tmpType];
        // readDefaultValue runs during this superclass constructor, before any subclass field
        // initializers, so it must not rely on subclass fields.
        this.defaultValue = readDefaultValue(in);
    }

    /**
     * Helper for subclasses' readDefaultValue; the cast is unchecked, so a value of the wrong type
     * only fails where the result is used.
     */
    protected T readValue(Parcel in) {
        return (T) in.readValue(getClass().getClassLoader());
    }

}
