/*
 * Describes the location data type, whose default value is a String parcelled with writeString and
 * readString; those Parcel calls carry null as well, so no presence flag is needed.
 */
package com.zenbefen.android.model.core.datastream.datatype;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.DataType;

/**
 * Location value type.
 *
 */
public final class LocationValueType extends BaseValueType<String> {

    public LocationValueType() {
        super(DataType.LOCATION);
    }

    /**
     * Returns a fresh instance built from DataType.LOCATION alone, taking nothing from this one.
     */
    @Override
    public BaseValueType<String> copy() {
        return new LocationValueType();
    }

    @Override
    protected String readDefaultValue(Parcel in) {
        return in.readString();
    }

    @Override
    protected void writeDefaultValue(String value, Parcel parcel, int flags) {
        // Must stay a single string so that readDefaultValue reads exactly what is written.
        parcel.writeString(value);
    }

    private LocationValueType(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<LocationValueType> CREATOR = new Parcelable.Creator<LocationValueType>() {
        @Override
        public LocationValueType createFromParcel(Parcel source) {
            return new LocationValueType(source);
        }

        @Override
        public LocationValueType[] newArray(int size) {
            return new LocationValueType[size];
        }
    };

}
