/*
 * Describes the string data type, whose default value is parcelled as one String via writeString
 * and readString; these also carry null, so no presence flag is written.
 */
package com.zenbefen.android.model.core.datastream.datatype;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.DataType;

/**
 * String value type.
 *
 */
public final class StringValueType extends BaseValueType<String> {

    public StringValueType() {
        super(DataType.STRING);
    }

    /**
     * Returns a fresh instance built from DataType.STRING alone, with nothing copied from this
     * one.
     */
    @Override
    public BaseValueType<String> copy() {
        return new StringValueType();
    }

    @Override
    protected String readDefaultValue(Parcel in) {
        return in.readString();
    }

    @Override
    protected void writeDefaultValue(String value, Parcel parcel, int flags) {
        // Read back by the single readString in readDefaultValue.
        parcel.writeString(value);
    }

    private StringValueType(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<StringValueType> CREATOR = new Parcelable.Creator<StringValueType>() {
        @Override
        public StringValueType createFromParcel(Parcel source) {
            return new StringValueType(source);
        }

        @Override
        public StringValueType[] newArray(int size) {
            return new StringValueType[size];
        }
    };

}
