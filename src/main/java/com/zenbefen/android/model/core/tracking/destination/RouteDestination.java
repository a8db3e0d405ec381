/*
 * Describes a destination of type ROUTE that holds an ordered array of TourPoints, with deep
 * copying and Parcel support. The superclass fields are written and read before the points in both
 * parcel directions. Equality and hashing combine the superclass's result with an
 * element-by-element, order-sensitive comparison of the points.
 */
package com.zenbefen.android.model.core.tracking.destination;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.BaseDestination;
import com.zenbefen.android.model.core.tracking.TourPoint;
import com.zenbefen.android.model.core.tracking.enums.DestinationType;

import java.util.Arrays;

/**
 * model. RouteDestination.
 */

public final class RouteDestination
        extends BaseDestination {

    public static final Parcelable.Creator<RouteDestination> CREATOR = new Parcelable.Creator<RouteDestination>() {
        @Override
        public RouteDestination createFromParcel(Parcel source) {
            return new RouteDestination(source);
        }

        @Override
        public RouteDestination[] newArray(int size) {
            return new RouteDestination[size];
        }
    };

    /**
     * Starts as an empty array rather than null, so a new route writes a zero-length array instead
     * of the null marker.
     */
    private TourPoint[] points = new TourPoint[0];

    public RouteDestination() {
        super(DestinationType.ROUTE);
    }

    public RouteDestination(RouteDestination other) {
        super(other);

        if (other.points == null) {
            this.points = new TourPoint[0];
        } else {
            // Builds a fresh TourPoint for each element, so the copy and the original share no
            // points; a null element would throw NullPointerException.
            this.points = Arrays.stream(other.points).map(TourPoint::new).toArray(TourPoint[]::new);
        }
    }

    private RouteDestination(Parcel in) {
        super(in);
        // Returns null if the writer sent a null array, so points can become null after
        // unparceling even though it starts out empty.
        this.points = in.createTypedArray(TourPoint.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Hands out the internal array, not a copy.
     */
    public TourPoint[] getPoints() {
        return points;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Arrays.hashCode(points);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;

        RouteDestination that = (RouteDestination) obj;

        // Compares the points pairwise with TourPoint.equals; the lengths and the order must both
        // match.
        return Arrays.equals(points, that.points);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeTypedArray(points, flags);
    }
}
