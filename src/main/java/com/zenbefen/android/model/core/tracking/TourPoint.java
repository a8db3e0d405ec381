/*
 * Holds an immutable longitude/latitude pair and sends it through an Android Parcel. The parcel
 * constructor reads the two doubles in the same order that writeToParcel writes them, and CREATOR
 * is how Parcel rebuilds instances. Equality and hashing compare the exact bit patterns of both
 * coordinates, which the destination classes rely on when they compare point arrays.
 */
package com.zenbefen.android.model.core.tracking;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * model. Geo point.
 */

public final class TourPoint
        implements Parcelable {

    /**
     * Parcel finds this field by name when unmarshalling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<TourPoint> CREATOR = new Creator<TourPoint>() {
        @Override
        public TourPoint createFromParcel(Parcel source) {
            return new TourPoint(source);
        }

        @Override
        public TourPoint[] newArray(int size) {
            return new TourPoint[size];
        }
    };

    public final double lon;
    public final double lat;

    /**
     * Returns null when either coordinate is zero (0.0 or -0.0): from(13.4, 0.0) gives null while
     * from(13.4, 52.5) gives a point, so callers must handle null.
     */
    public static TourPoint from(double longitude, double latitude) {
        if (longitude != 0 && latitude != 0) {
            return new TourPoint(longitude, latitude);
        }
        return null;
    }

    public TourPoint(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    public TourPoint(TourPoint other) {
        this.lon = other.lon;
        this.lat = other.lat;
    }

    /**
     * Reads lon before lat, mirroring writeToParcel; reordering either side would swap the
     * coordinates.
     */
    private TourPoint(Parcel in) {
        this.lon = in.readDouble();
        this.lat = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.lon);
        dest.writeDouble(this.lat);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TourPoint)) return false;

        TourPoint tourPoint = (TourPoint) o;

        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(tourPoint.lon, lon) != 0) return false;
        return Double.compare(tourPoint.lat, lat) == 0;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds each 64-bit pattern to 32 bits the same way Double.hashCode does, so the hash
        // agrees with the bitwise equality above.
        temp = Double.doubleToLongBits(lon);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lat);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
