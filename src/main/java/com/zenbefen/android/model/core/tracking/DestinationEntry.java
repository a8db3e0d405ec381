/*
 * Records one visit to a destination: arrival and exit OrderPoints, a delay, a duration in seconds
 * and a last-modified timestamp. updateLeft closes a visit by setting its exit and deriving the
 * duration, and isUpdatedSince lets callers find entries changed after a given time. Entries move
 * through parcels via writeToParcel, the Parcel constructor and CREATOR, which BaseDestination
 * uses to rebuild its per-key lists.
 */
package com.zenbefen.android.model.core.tracking;

import android.os.Parcel;
import android.os.Parcelable;

public final class DestinationEntry implements Parcelable {

    private long id;
    private OrderPoint arrived;
    private OrderPoint exit;

    private int delay;
    private int duration; //In seconds

    private long lastModifiedTs;

    /**
     * Leaves every field zero or null, so exit stays null and hasExitPoint is false until an exit
     * is set.
     */
    public DestinationEntry() {
    }

    public DestinationEntry(long id, OrderPoint arrived, OrderPoint exit, int delay, int duration, long lastModifiedTs) {
        this.id = id;
        this.arrived = arrived;
        this.exit = exit;
        this.delay = delay;
        this.duration = duration;
        this.lastModifiedTs = lastModifiedTs;
    }

    /**
     * Copies field values only, so both entries refer to the same OrderPoint objects.
     */
    public DestinationEntry(DestinationEntry entry) {
        this.id = entry.id;
        this.arrived = entry.arrived;
        this.exit = entry.exit;
        this.delay = entry.delay;
        this.duration = entry.duration;
        this.lastModifiedTs = entry.lastModifiedTs;
    }


    /**
     * Throws NullPointerException when arrived is null, because equals is called on it.
     */
    public boolean exitAndArrivalIsSame() {
        return arrived.equals(exit);
    }

    public OrderPoint getArrived() {
        return arrived;
    }

    public int getDelay() {
        return delay;
    }

    public int getDuration() {
        return duration;
    }

    public OrderPoint getExit() {
        return exit;
    }

    public long getId() {
        return id;
    }

    public long getLastModifiedTs() {
        return lastModifiedTs;
    }

    public boolean hasExitPoint() {
        return exit != null;
    }

    /**
     * The comparison is strict, so an entry whose timestamp equals ts does not count as updated.
     */
    public boolean isUpdatedSince(long ts) {
        return lastModifiedTs > ts;
    }

    public void setArrived(OrderPoint arrived) {
        this.arrived = arrived;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExit(OrderPoint exit) {
        this.exit = exit;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastModifiedTs(long lastModifiedTs) {
        this.lastModifiedTs = lastModifiedTs;
    }

    /**
     * The timestamps are divided by 1000, so they are taken as milliseconds: arrived.ts 10000 and
     * exit.ts 95500 give 85 seconds. An exit before the arrival clamps the duration to 0, and both
     * points must be non-null. lastModifiedTs becomes the current wall-clock time so that
     * isUpdatedSince reports the change.
     */
    public void updateLeft(OrderPoint exit) {
        this.exit = exit;
        this.duration = Math.max((int) ((exit.ts - arrived.ts) / 1000L), 0);
        this.lastModifiedTs = System.currentTimeMillis();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeParcelable(this.arrived, flags);
        dest.writeParcelable(this.exit, flags);
        dest.writeInt(this.delay);
        dest.writeInt(this.duration);
        dest.writeLong(this.lastModifiedTs);
    }

    protected DestinationEntry(Parcel in) {
        this.id = in.readLong();
        this.arrived = in.readParcelable(OrderPoint.class.getClassLoader());
        this.exit = in.readParcelable(OrderPoint.class.getClassLoader());
        this.delay = in.readInt();
        this.duration = in.readInt();
        this.lastModifiedTs = in.readLong();
    }

    /**
     * Parcelable needs this to rebuild entries; newArray provides correctly typed arrays for array
     * reads.
     */
    public static final Creator<DestinationEntry> CREATOR = new Creator<DestinationEntry>() {
        @Override
        public DestinationEntry createFromParcel(Parcel source) {
            return new DestinationEntry(source);
        }

        @Override
        public DestinationEntry[] newArray(int size) {
            return new DestinationEntry[size];
        }
    };
}
