/*
 * Holds a data stream id together with an alias and a label, and can be passed between Android
 * components as a Parcelable. The two-argument copy constructors build a new instance with one
 * field replaced, so callers can derive a variant without changing the original.
 */
package com.zenbefen.android.model.core.device;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class AliasNameAndLabel implements Parcelable {

    public static final Creator<AliasNameAndLabel> CREATOR = new Creator<AliasNameAndLabel>() {
        @Override
        public AliasNameAndLabel createFromParcel(Parcel source) {
            return new AliasNameAndLabel(source);
        }

        @Override
        public AliasNameAndLabel[] newArray(int size) {
            return new AliasNameAndLabel[size];
        }
    };
    /**
     * Marked transient, so Java serialization and Gson's default settings skip it, yet
     * writeToParcel still writes it, so it survives parceling.
     */
    public transient int dataStreamId;
    public String alias;
    public String label;

    public AliasNameAndLabel() {
    }

    public AliasNameAndLabel(AliasNameAndLabel c) {
        this.dataStreamId = c.dataStreamId;
        this.alias = c.alias;
        this.label = c.label;
    }

    /**
     * Copies the id and label from c but takes the given alias instead of c's.
     */
    public AliasNameAndLabel(AliasNameAndLabel c, String alias) {
        this.dataStreamId = c.dataStreamId;
        this.alias = alias;
        this.label = c.label;
    }

    /**
     * Copies alias and label from c but takes the given id instead of c's.
     */
    public AliasNameAndLabel(AliasNameAndLabel c, int dataStreamId) {
        this.dataStreamId = dataStreamId;
        this.alias = c.alias;
        this.label = c.label;
    }

    /**
     * Reads in the same order writeToParcel writes: the int id, then alias, then label. Changing
     * one side without the other shifts every later read.
     */
    private AliasNameAndLabel(Parcel in) {
        this.dataStreamId = in.readInt();
        this.alias = in.readString();
        this.label = in.readString();
    }

    @Override
    public AliasNameAndLabel clone() {
        // Builds a new instance through the copy constructor rather than calling Object.clone.
        return new AliasNameAndLabel(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AliasNameAndLabel that = (AliasNameAndLabel) o;
        return dataStreamId == that.dataStreamId
                && Objects.equals(alias, that.alias)
                && Objects.equals(label, that.label);
    }

    @Override
    public int hashCode() {
        // Hashes only the id. Equal objects always share an id, so this agrees with equals, and
        // instances that differ only in alias or label get the same hash.
        return dataStreamId;
    }

    @Override
    public String toString() {
        return "AliasNameAndLabel{" +
                "dataStreamId=" + dataStreamId +
                ", alias='" + alias + '\'' +
                ", label='" + label + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dataStreamId);
        dest.writeString(this.alias);
        dest.writeString(this.label);
    }

}
