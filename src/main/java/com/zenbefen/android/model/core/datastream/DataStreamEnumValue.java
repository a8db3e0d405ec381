/*
 * Represents one integer-keyed entry with value text, icon and colour, and parcels it in the order
 * key, value, icon, colour. The static helpers look entries up by key or by value text and
 * deep-copy arrays, and each returns null for a null array. Fields have getters only, so within
 * this class they are filled by the copy constructor or from a Parcel.
 */
package com.zenbefen.android.model.core.datastream;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

public final class DataStreamEnumValue implements Parcelable {

    private int key;
    private String value;
    private String icon;
    private String color;

    public DataStreamEnumValue() {

    }

    public DataStreamEnumValue(DataStreamEnumValue other) {
        this.key = other.key;
        this.value = other.value;
        this.icon = other.icon;
        this.color = other.color;
    }

    private DataStreamEnumValue(Parcel in) {
        this.key = in.readInt();
        this.value = in.readString();
        this.icon = in.readString();
        this.color = in.readString();
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getIcon() {
        return icon;
    }

    public String getColor() {
        return color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing against the class literal is equivalent to a getClass check because the class
        // is final.
        if (o == null || DataStreamEnumValue.class != o.getClass()) return false;

        DataStreamEnumValue that = (DataStreamEnumValue) o;

        if (key != that.key) return false;
        if (!Objects.equals(value, that.value)) return false;
        if (!Objects.equals(icon, that.icon)) return false;
        return Objects.equals(color, that.color);
    }

    @Override
    public int hashCode() {
        // Only key and value feed the hash; equal entries always match on both, and entries that
        // differ only in icon or colour simply share a hash.
        int result = key;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DataStreamEnumValue{" +
                "key=" + key +
                ", value='" + value + '\'' +
                ", icon='" + icon + '\'' +
                ", color='" + color + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.key);
        dest.writeString(this.value);
        dest.writeString(this.icon);
        dest.writeString(this.color);
    }

    public static final Creator<DataStreamEnumValue> CREATOR = new Creator<DataStreamEnumValue>() {
        @Override
        public DataStreamEnumValue createFromParcel(Parcel source) {
            return new DataStreamEnumValue(source);
        }

        @Override
        public DataStreamEnumValue[] newArray(int size) {
            return new DataStreamEnumValue[size];
        }
    };

    /**
     * Returns the first entry whose key matches, or null when none does; a null element in the
     * array would throw.
     */
    public static DataStreamEnumValue find(DataStreamEnumValue[] items, int key) {
        if (items == null) {
            return null;
        }
        for (DataStreamEnumValue item : items) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so searching for a null value returns the first
     * entry whose value is null.
     */
    public static DataStreamEnumValue find(DataStreamEnumValue[] items, String value) {
        if (items == null) {
            return null;
        }
        for (DataStreamEnumValue item : items) {
            if (TextUtils.equals(item.getValue(), value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Each entry is copied through the copy constructor, so a null element throws a
     * NullPointerException.
     */
    public static DataStreamEnumValue[] clone(DataStreamEnumValue[] items) {
        if (items == null) {
            return null;
        }
        DataStreamEnumValue[] clonedItems = new DataStreamEnumValue[items.length];
        int index = 0;
        for (DataStreamEnumValue item : items) {
            clonedItems[index] = new DataStreamEnumValue(item);
            index++;
        }
        return clonedItems;
    }

    /**
     * Shared zero-length array for use where an empty list of entries is wanted instead of null.
     */
    public static final DataStreamEnumValue[] EMPTY = new DataStreamEnumValue[0];
}
