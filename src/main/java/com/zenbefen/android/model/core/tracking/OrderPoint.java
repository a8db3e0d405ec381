/*
 * Holds one immutable point of longitude, latitude and timestamp that compares by value and
 * travels in a Parcel as two doubles and a long.
 */
package com.zenbefen.android.model.core.tracking;

import android.os.Parcel;
import android.os.Parcelable;

public final class OrderPoint implements Parcelable {

    public final double lon;
    public final double lat;
    public final long ts;

    public OrderPoint(double lon, double lat, long ts) {
        this.lon = lon;
        this.lat = lat;
        this.ts = ts;
    }

    /**
     * Returns null instead of a point when any component is exactly zero, so from(13.4, 0.0, 1000)
     * gives null; the public constructor makes no such check.
     */
    public static OrderPoint from(double lon, double lat, long ts) {
        if (ts == 0 || lon == 0 || lat == 0) {
            return null;
        }
        return new OrderPoint(lon, lat, ts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OrderPoint)) {
            return false;
        }

        OrderPoint that = (OrderPoint) o;

        // Double.compare, unlike ==, makes NaN equal to itself and 0.0 unequal to -0.0, which
        // matches hashCode's use of the raw bit patterns.
        if (Double.compare(that.lon, lon) != 0) {
            return false;
        }
        if (Double.compare(that.lat, lat) != 0) {
            return false;
        }
        return ts == that.ts;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(lon);
        // Folds each 64-bit value to 32 bits by XORing its high and low halves before mixing with
        // 31.
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lat);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (ts ^ (ts >>> 32));
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order lon, lat, ts must match the reads in the Parcel constructor.
        dest.writeDouble(this.lon);
        dest.writeDouble(this.lat);
        dest.writeLong(this.ts);
    }

    protected OrderPoint(Parcel in) {
        this.lon = in.readDouble();
        this.lat = in.readDouble();
        this.ts = in.readLong();
    }

    public static final Parcelable.Creator<OrderPoint> CREATOR = new Parcelable.Creator<>() {
        @Override
        public OrderPoint createFromParcel(Parcel source) {
            return new OrderPoint(source);
        }

        @Override
        public OrderPoint[] newArray(int size) {
            return new OrderPoint[size];
        }
    };

}
