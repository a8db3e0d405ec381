/*
 * Holds the identity of a data stream (numeric id, pin index, pin type and display label) with
 * null-tolerant emptiness checks, copying, equality and Parcel serialization. The full emptiness
 * checks require a positive id, a pin index above NO_PIN_ID and a non-null pin type, while the
 * pin-only checks ignore the id. writeToParcel and the Parcel constructor must keep the same field
 * order (pinIndex, id, pin type ordinal or -1, label), and subclasses append their own fields
 * after this part.
 */
package com.zenbefen.android.model.core.datastream;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.PinType;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@SuppressLint("ParcelCreator")
public class BaseDataStream implements Parcelable {

    /**
     * Gson reads and writes this field under the JSON key "pin"; the initial -1 equals NO_PIN_ID,
     * so a freshly built instance counts as having no pin.
     */
    @SerializedName("pin")
    private int pinIndex = -1;
    /**
     * Starts at NO_ID (0); every emptiness check treats any id of 0 or below as unset.
     */
    private int id = NO_ID;
    private PinType pinType;
    private String label;

    public BaseDataStream() {

    }

    /**
     * Copies all four fields one by one; other must not be null.
     */
    public BaseDataStream(BaseDataStream other) {
        this.id = other.id;
        this.pinIndex = other.pinIndex;
        this.pinType = other.pinType;
        this.label = other.label;
    }

    /**
     * The label is the pin type's code followed by the index, not upper-cased as getPinLabel does;
     * type must not be null because its code is read here.
     */
    public BaseDataStream(int pinIndex, PinType type) {
        this.pinIndex = pinIndex;
        this.pinType = type;
        this.label = "" + type.code + pinIndex;
    }

    /**
     * True for null, for an id of 0 or less, for a pin index of -1 or less, or for a missing pin
     * type; for example id 3, pin 0 and a set type is not empty.
     */
    public static boolean isEmpty(BaseDataStream dataStream) {
        return dataStream == null
                || (dataStream.getId() <= 0)
                || (dataStream.getPinIndex() <= NO_PIN_ID)
                || dataStream.getPinType() == null;
    }

    /**
     * Same as isEmpty but ignores the id, so a stream with a pin and no id yet is not pin-empty.
     */
    public static boolean isEmptyPin(BaseDataStream dataStream) {
        return dataStream == null
                || (dataStream.getPinIndex() <= NO_PIN_ID)
                || dataStream.getPinType() == null;
    }

    public static boolean isNotEmpty(BaseDataStream dataStream) {
        return dataStream != null
                && (dataStream.getId() > 0)
                && (dataStream.getPinIndex() > NO_PIN_ID)
                && dataStream.getPinType() != null;
    }

    /**
     * Uses >= 0, which matches > NO_PIN_ID because NO_PIN_ID is -1, so this is the exact negation
     * of isEmptyPin.
     */
    public static boolean isNotEmptyPin(BaseDataStream dataStream) {
        return dataStream != null
                && (dataStream.getPinIndex() >= 0)
                && dataStream.getPinType() != null;
    }

    /**
     * Instance form of the static check; subclasses override it to add their own required fields.
     */
    public boolean isEmpty() {
        return id <= 0 || pinIndex <= NO_PIN_ID || pinType == null;
    }

    public boolean isNotEmpty() {
        return id > 0 && pinIndex > NO_PIN_ID && pinType != null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPinIndex() {
        return pinIndex;
    }

    public void setPinIndex(int pinIndex) {
        this.pinIndex = pinIndex;
    }

    /**
     * Returns null when there is no pin type; otherwise the upper-cased type code followed by the
     * index.
     */
    public String getPinLabel() {
        if (getPinType() == null) {
            return null;
        }
        return "" + Character.toUpperCase(getPinType().code) + getPinIndex();
    }

    public PinType getPinType() {
        return pinType;
    }

    public void setPinType(PinType pinType) {
        this.pinType = pinType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pinIndex);
        dest.writeInt(this.id);
        // A null pin type is written as -1 and mapped back to null on reading; other values are
        // ordinals, so reading depends on PinType keeping its declaration order.
        dest.writeInt(this.pinType == null ? -1 : this.pinType.ordinal());
        dest.writeString(this.label);
    }

    protected BaseDataStream(Parcel in) {
        this.pinIndex = in.readInt();
        this.id = in.readInt();
        int tmpPinType = in.readInt();
        // An ordinal outside PinType.values() would throw ArrayIndexOutOfBoundsException here.
        this.pinType = tmpPinType == -1 ? null : PinType.values()[tmpPinType];
        this.label = in.readString();
    }

    /**
     * Restores the unset markers, so isEmpty() is true afterwards.
     */
    public void reset() {
        this.id = NO_ID;
        this.pinIndex = NO_PIN_ID;
        this.pinType = null;
        this.label = null;
    }

    /**
     * A null source resets this instance instead of failing; subclasses override this to copy or
     * clear their own fields after calling it.
     */
    public void set(BaseDataStream dataStream) {
        if (dataStream == null) {
            reset();
        } else {
            this.id = dataStream.id;
            this.pinIndex = dataStream.pinIndex;
            this.pinType = dataStream.pinType;
            this.label = dataStream.label;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class comparison means a BaseDataStream never equals a subclass instance even
        // when all four fields match.
        if (o == null || getClass() != o.getClass()) return false;

        BaseDataStream that = (BaseDataStream) o;

        if (pinIndex != that.pinIndex) return false;
        if (id != that.id) return false;
        if (pinType != that.pinType) return false;
        return Objects.equals(label, that.label);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, so equal instances hash alike.
        int result = pinIndex;
        result = 31 * result + id;
        result = 31 * result + (pinType != null ? pinType.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

    public static final int NO_ID = 0;

    public static final int NO_PIN_ID = -1;

}
