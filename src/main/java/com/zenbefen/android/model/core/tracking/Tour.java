/*
 * Holds one tour as a mutable bean that Gson fills and Android passes between components as a
 * Parcelable, and derives its run state from status and timestamps. getEndAt adds the execution
 * period's hours to startAt on first use and caches the result. isEnded, isActive, isStarted and
 * isStopped combine that end time, the status and the marked start and finish stamps. As in Order,
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.zenbefen.android.model.core.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.enums.ExecutionPeriod;
import com.zenbefen.android.model.core.tracking.enums.TourStatus;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.SerializedName;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Objects;

import app.gson.GsonStrategy;

public class Tour implements Parcelable {

    private long id;
    private int orgId;
    private int deviceId;
    private long assigneeId;
    private long[] personnel;
    private TourStatus status;
    private String name;
    private String deviceName;
    private String assigneeName;
    private ExecutionPeriod executionPeriod;
    private ZoneId tz;

    /**
     * The JSON key startedAt maps to this field; it is also the base to which getEndAt adds hours.
     */
    @SerializedName("startedAt")
    private LocalDateTime startAt;
    private float progress;
    private double[][] route;
    private double distance;
    private TourPoint startPoint;
    private TourPoint stopPoint;
    private String color;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean roundTrip;
    private ZonedDateTime markedStartAt;
    private ZonedDateTime markedFinishAt;
    private ZonedDateTime lastModifiedTs;
    private ZonedDateTime createdAt;
    private long[] destinationIds;

    /**
     * Cache for getEndAt; transient keeps it out of Gson's default serialization and writeToParcel
     * skips it, so a deserialized or unparcelled tour computes it again on first use. Once set, it
     * is not recomputed, even after setExecutionPeriod.
     */
    private transient LocalDateTime endAt;

    public Tour() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Tour tour = (Tour) o;
        // Two tours are equal only when id, orgId, status, name, startAt and executionPeriod all
        // match; other fields such as progress or route are ignored.
        return id == tour.id
                && Objects.equals(orgId, tour.orgId)
                && status == tour.status
                && Objects.equals(name, tour.name)
                && Objects.equals(startAt, tour.startAt)
                && Objects.equals(executionPeriod, tour.executionPeriod);
    }

    public long getAssigneeId() {
        return assigneeId;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public String getColor() {
        return color;
    }

    public ZonedDateTime getCreatedAt() {
        return createdAt;
    }

    public long[] getDestinationIds() {
        return destinationIds;
    }

    /**
     * A null id array counts as zero destinations instead of throwing.
     */
    public int getDestinationsCount() {
        return destinationIds == null ? 0 : destinationIds.length;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public double getDistance() {
        return distance;
    }

    public LocalDateTime getEndAt() {
        // Computed once, on the first call where both inputs are set: startAt 08:00 with an
        // execution period whose getHours() is 10 gives 18:00. Without startAt or executionPeriod
        // it stays null.
        if (endAt == null && startAt != null && executionPeriod != null) {
            endAt = startAt.plusHours(executionPeriod.getHours());
        }
        return endAt;
    }

    public ExecutionPeriod getExecutionPeriod() {
        return executionPeriod;
    }

    public long getId() {
        return id;
    }

    public ZonedDateTime getLastModifiedTs() {
        return lastModifiedTs;
    }

    public ZonedDateTime getMarkedFinishAt() {
        return markedFinishAt;
    }

    public ZonedDateTime getMarkedStartAt() {
        return markedStartAt;
    }

    public String getName() {
        return name;
    }

    public int getOrgId() {
        return orgId;
    }

    public long[] getPersonnel() {
        return personnel;
    }

    public float getProgress() {
        return progress;
    }

    public double[][] getRoute() {
        return route;
    }

    public LocalDateTime getStartAt() {
        return startAt;
    }

    public TourPoint getStartPoint() {
        return startPoint;
    }

    public TourStatus getStatus() {
        return status;
    }

    public TourPoint getStopPoint() {
        return stopPoint;
    }

    public ZoneId getTz() {
        return tz;
    }

    public boolean hasDriver() {
        // Any id of 0 or below, including the default 0 of a fresh tour, counts as no driver.
        return assigneeId > 0;
    }

    public boolean hasPersonnel() {
        return personnel != null && personnel.length > 0;
    }

    @Override
    public int hashCode() {
        // Hashes only id and orgId, both among the fields equals compares, so equal tours get
        // equal hashes; tours that differ only in status share a hash.
        return Objects.hash(id, orgId);
    }

    /**
     * DONE is never active, NOT_DONE is not active once its end time has passed, and every other
     * case defers to isStarted, which in turn requires IN_PROGRESS.
     */
    public boolean isActive() {
        if (status == TourStatus.DONE) {
            return false;
        }

        if (status == TourStatus.NOT_DONE && isEnded()) {
            return false;
        }

        return isStarted();
    }

    public boolean isEnded() {
        if (status == TourStatus.DONE) {
            return true;
        }

        // A tour with no computable end time, because startAt or executionPeriod is missing,
        // counts as ended.
        LocalDateTime finishTime = getEndAt();
        if (finishTime == null) {
            return true;
        }

        // toMinutes truncates, so a tour counts as ended only from a full minute past its end: 30
        // seconds after gives 0 and false, while 90 seconds gives 1 and true. now() uses the
        // system zone, not tz.
        long minutes = Duration.between(finishTime, LocalDateTime.now()).toMinutes();
        return minutes > 0;
    }

    public boolean isRoundTrip() {
        return roundTrip;
    }

    /**
     * A tour in progress counts as started when it was never marked finished, or when its start
     * mark is after its finish mark: start 11:00 after finish 10:00 counts as started again, while
     * start 09:00 with finish 10:00 does not.
     */
    public boolean isStarted() {
        return status == TourStatus.IN_PROGRESS
                && (markedFinishAt == null ||
                (markedStartAt != null && markedStartAt.isAfter(markedFinishAt)));
    }

    /**
     * Uses the same marks as isStarted but without a status check: stopped when a finish mark
     * exists and either there is no start mark or the finish is newer. Equal marks make neither
     * this nor isStarted true.
     */
    public boolean isStopped() {
        return markedFinishAt != null
                && (markedStartAt == null || markedFinishAt.isAfter(markedStartAt));
    }

    public void setAssigneeId(long assigneeId) {
        this.assigneeId = assigneeId;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreatedAt(ZonedDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setExecutionPeriod(ExecutionPeriod executionPeriod) {
        this.executionPeriod = executionPeriod;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastModifiedTs(ZonedDateTime lastModifiedTs) {
        this.lastModifiedTs = lastModifiedTs;
    }

    public void setMarkedFinishAt(ZonedDateTime markedFinishAt) {
        this.markedFinishAt = markedFinishAt;
    }

    public void setMarkedStartAt(ZonedDateTime markedStartAt) {
        this.markedStartAt = markedStartAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setPersonnel(long[] personnel) {
        this.personnel = personnel;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setRoundTrip(boolean roundTrip) {
        this.roundTrip = roundTrip;
    }

    public void setRoute(double[][] route) {
        this.route = route;
    }

    public void setStartPoint(TourPoint startPoint) {
        this.startPoint = startPoint;
    }

    public void setStatus(TourStatus status) {
        this.status = status;
    }

    public void setStopPoint(TourPoint stopPoint) {
        this.stopPoint = stopPoint;
    }

    public void setTz(ZoneId tz) {
        this.tz = tz;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor read for read; endAt is not
        // written.
        dest.writeLong(this.id);
        dest.writeInt(this.orgId);
        dest.writeInt(this.deviceId);
        dest.writeLong(this.assigneeId);
        dest.writeLongArray(this.personnel);
        // Enums travel as ordinals, with -1 for null, and are decoded through values() on read.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeString(this.name);
        dest.writeString(this.deviceName);
        dest.writeString(this.assigneeName);
        dest.writeInt(this.executionPeriod == null ? -1 : this.executionPeriod.ordinal());
        dest.writeSerializable(this.tz);
        dest.writeSerializable(this.startAt);
        dest.writeFloat(this.progress);
        // The outer length is written first, -1 for a null route, then each inner array with its
        // own length prefix from writeDoubleArray.
        if (this.route == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.route.length);
            for (double[] value : this.route) {
                dest.writeDoubleArray(value);
            }
        }
        dest.writeDouble(this.distance);
        dest.writeParcelable(this.startPoint, flags);
        dest.writeParcelable(this.stopPoint, flags);
        dest.writeString(this.color);
        dest.writeByte(this.roundTrip ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.markedStartAt);
        dest.writeSerializable(this.markedFinishAt);
        dest.writeSerializable(this.lastModifiedTs);
        dest.writeSerializable(this.createdAt);
        dest.writeLongArray(this.destinationIds);
    }

    protected Tour(Parcel in) {
        this.id = in.readLong();
        this.orgId = in.readInt();
        this.deviceId = in.readInt();
        this.assigneeId = in.readLong();
        this.personnel = in.createLongArray();
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : TourStatus.values()[tmpStatus];
        this.name = in.readString();
        this.deviceName = in.readString();
        this.assigneeName = in.readString();
        int tmpExecutionPeriod = in.readInt();
        this.executionPeriod = tmpExecutionPeriod == -1 ? null : ExecutionPeriod.values()[tmpExecutionPeriod];
        this.tz = (ZoneId) in.readSerializable();
        this.startAt = (LocalDateTime) in.readSerializable();
        this.progress = in.readFloat();
        int routeLinesCount = in.readInt();
        // -1 leaves route null, 0 gives an empty outer array, and n reads n inner arrays.
        if (routeLinesCount >= 0) {
            this.route = new double[routeLinesCount][];
            for (int i = 0; i < routeLinesCount; i++) {
                this.route[i] = in.createDoubleArray();
            }
        }
        this.distance = in.readDouble();
        // writeParcelable accepts null, so a missing start or stop point reads back as null.
        this.startPoint = in.readParcelable(TourPoint.class.getClassLoader());
        this.stopPoint = in.readParcelable(TourPoint.class.getClassLoader());
        this.color = in.readString();
        this.roundTrip = in.readByte() != 0;
        this.markedStartAt = (ZonedDateTime) in.readSerializable();
        this.markedFinishAt = (ZonedDateTime) in.readSerializable();
        this.lastModifiedTs = (ZonedDateTime) in.readSerializable();
        this.createdAt = (ZonedDateTime) in.readSerializable();
        this.destinationIds = in.createLongArray();
    }

    /**
     * Android uses this field to rebuild tours from a Parcel; newArray returns an array of nulls.
     */
    public static final Creator<Tour> CREATOR = new Creator<>() {
        @Override
        public Tour createFromParcel(Parcel source) {
            return new Tour(source);
        }

        @Override
        public Tour[] newArray(int size) {
            return new Tour[size];
        }
    };

}
