/*
 * Describes a destination of type POLYGON that holds an ordered array of TourPoints, with deep
 * copying and Parcel support. The superclass fields go first in the parcel, followed by the points
 * as a typed array. Equality and hashing extend the superclass's result with an element-by-element
 * comparison of the points, so the same vertices in a different order make a different
 * destination.
 */
package com.zenbefen.android.model.core.tracking.destination;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.BaseDestination;
import com.zenbefen.android.model.core.tracking.TourPoint;
import com.zenbefen.android.model.core.tracking.enums.DestinationType;

import java.util.Arrays;

/**
 * model. PolygonDestination.
 */

public final class PolygonDestination
        extends BaseDestination {

    public static final Parcelable.Creator<PolygonDestination> CREATOR = new Parcelable.Creator<PolygonDestination>() {
        @Override
        public PolygonDestination createFromParcel(Parcel source) {
            return new PolygonDestination(source);
        }

        @Override
        public PolygonDestination[] newArray(int size) {
            return new PolygonDestination[size];
        }
    };

    /**
     * The no-argument constructor leaves this null; the copy constructor turns a null source array
     * into an empty one.
     */
    private TourPoint[] points;

    public PolygonDestination() {
        super(DestinationType.POLYGON);
    }

    public PolygonDestination(PolygonDestination other) {
        super(other);

        if (other.points == null) {
            this.points = new TourPoint[0];
        } else {
            // Copies each TourPoint through its copy constructor, so no point instances are
            // shared; a null element would throw NullPointerException there.
            this.points = Arrays.stream(other.points).map(TourPoint::new).toArray(TourPoint[]::new);
        }
    }

    private PolygonDestination(Parcel in) {
        super(in);
        // createTypedArray reads the count that writeTypedArray wrote and returns null when that
        // count is -1, which is the marker for a null array.
        this.points = in.createTypedArray(TourPoint.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the internal array itself, so edits made by a caller change this object's equality
     * and hash.
     */
    public TourPoint[] getPoints() {
        return points;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode returns 0 for a null array and depends on element order.
        return 31 * super.hashCode() + Arrays.hashCode(points);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;

        PolygonDestination that = (PolygonDestination) obj;

        return Arrays.equals(points, that.points);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeTypedArray(points, flags);
    }
}
