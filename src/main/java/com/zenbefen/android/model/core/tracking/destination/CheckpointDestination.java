/*
 * Describes a destination of type CHECKPOINT that holds a single TourPoint, with deep copying and
 * Parcel support. BaseDestination owns the shared fields. Each constructor and writeToParcel calls
 * into it first and then handles point, so the superclass data always comes before the point in
 * the parcel. The no-argument constructor leaves point null, and equality and hashing add the
 * point to the superclass's result.
 */
package com.zenbefen.android.model.core.tracking.destination;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.BaseDestination;
import com.zenbefen.android.model.core.tracking.TourPoint;
import com.zenbefen.android.model.core.tracking.enums.DestinationType;

/**
 * model. CheckpointDestination.
 */

public final class CheckpointDestination
        extends BaseDestination {

    /**
     * Parcel uses this creator to rebuild instances, and it routes to the private parcel
     * constructor below.
     */
    public static final Parcelable.Creator<CheckpointDestination> CREATOR = new Parcelable.Creator<CheckpointDestination>() {
        @Override
        public CheckpointDestination createFromParcel(Parcel source) {
            return new CheckpointDestination(source);
        }

        @Override
        public CheckpointDestination[] newArray(int size) {
            return new CheckpointDestination[size];
        }
    };

    private TourPoint point;

    public CheckpointDestination() {
        super(DestinationType.CHECKPOINT);
    }

    /**
     * Gives the copy its own TourPoint instead of sharing the reference, so the two objects hold
     * separate point instances; a null point stays null.
     */
    public CheckpointDestination(CheckpointDestination other) {
        super(other);

        this.point = other.point == null ? null : new TourPoint(other.point);
    }

    private CheckpointDestination(Parcel in) {
        super(in);
        // readParcelable returns null where writeParcelable was given null, so a missing point
        // survives the round trip; the class loader lets Parcel resolve TourPoint.
        this.point = in.readParcelable(TourPoint.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TourPoint getPoint() {
        return point;
    }

    @Override
    public int hashCode() {
        // A null point, which the no-argument constructor leaves, contributes zero.
        return 31 * super.hashCode() + (point != null ? point.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;

        CheckpointDestination that = (CheckpointDestination) obj;

        // Two null points are equal; a null point in only one object yields false.
        return point != null ? point.equals(that.point) : that.point == null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields must be written first because the parcel constructor reads them
        // through super(in) before it reads the point.
        super.writeToParcel(dest, flags);

        dest.writeParcelable(this.point, flags);
    }
}
