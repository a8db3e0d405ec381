/*
 * Stores a point as two floats, lat and lon, on top of the shared MetaField data. copy and the
 * copy constructor pass base state through super before taking both numbers. A Parcel round trip
 * writes the base data, then lat, then lon.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;

public class CoordinatesMetaField extends MetaField {

    public static final Parcelable.Creator<CoordinatesMetaField> CREATOR = new Parcelable.Creator<CoordinatesMetaField>() {
        @Override
        public CoordinatesMetaField createFromParcel(Parcel source) {
            return new CoordinatesMetaField(source);
        }

        @Override
        public CoordinatesMetaField[] newArray(int size) {
            return new CoordinatesMetaField[size];
        }
    };

    /**
     * Both coordinates default to 0 until set, so a new field reads as the point 0, 0.
     */
    private float lon;

    private float lat;

    public CoordinatesMetaField() {
        super(MetaFieldType.Coordinates);
    }

    public CoordinatesMetaField(int id) {
        super(MetaFieldType.Coordinates, id);
    }

    @Override
    public void copy(MetaField metaField) {
        // Base state is copied from any MetaField, while lat and lon follow only when the source
        // is also a CoordinatesMetaField.
        super.copy(metaField);

        if (metaField instanceof CoordinatesMetaField) {
            CoordinatesMetaField source = ((CoordinatesMetaField) metaField);
            this.lat = source.lat;
            this.lon = source.lon;
        }
    }

    public CoordinatesMetaField(CoordinatesMetaField other) {
        super(other);
        this.lat = other.lat;
        this.lon = other.lon;
    }

    public float getLon() {
        return lon;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // lat is written before lon, the reverse of the field order, and the Parcel constructor
        // reads them in the same lat-then-lon order.
        dest.writeFloat(this.lat);
        dest.writeFloat(this.lon);
    }

    private CoordinatesMetaField(Parcel in) {
        super(in);
        this.lat = in.readFloat();
        this.lon = in.readFloat();
    }
}
