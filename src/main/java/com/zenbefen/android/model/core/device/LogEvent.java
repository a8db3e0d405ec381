/*
 * Represents one entry in a device's log, with identifiers, a type, a timestamp, resolution
 * details and display text, and is passed between components as a Parcelable. Events sort by
 * resolution time when resolved and by their own timestamp otherwise. equals compares every field,
 * while hashCode uses only the id fields. copyAndAdd copies each list element and keeps
 * ContentEvent instances as ContentEvent.
 */
package com.zenbefen.android.model.core.device;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import app.gson.GsonStrategy;

import java.util.List;
import java.util.Objects;

public class LogEvent implements Parcelable, Comparable<LogEvent> {

    public static final Creator<LogEvent> CREATOR = new Creator<LogEvent>() {
        @Override
        public LogEvent createFromParcel(Parcel source) {
            return new LogEvent(source);
        }

        @Override
        public LogEvent[] newArray(int size) {
            return new LogEvent[size];
        }
    };
    /**
     * A shared zero-length array; having no slots, it cannot be altered by callers.
     */
    public static final LogEvent[] EMPTY = new LogEvent[0];

    private long id;
    private int deviceId;
    private int productId;
    private int orgId;
    private int eventId;
    private EventType eventType;
    private long ts;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isResolved;
    private String resolvedBy;
    private long resolvedById;
    /**
     * Zero or negative counts as not resolved for ordering: both compareTo methods use this value
     * only when it is positive.
     */
    private long resolvedAt;
    private String resolvedComment;
    private String icon;
    private String name;
    private String description;
    private String deviceName;
    private String deviceIcon;

    public LogEvent() {
    }

    /**
     * Leaves productId, orgId, eventId, the resolution fields, icon and the device display fields
     * at their defaults of 0, false or null.
     */
    public LogEvent(long id, int deviceId,
                    EventType eventType, long ts,
                    String name,
                    String description) {
        this.id = id;
        this.deviceId = deviceId;
        this.eventType = eventType;
        this.ts = ts;
        this.name = name;
        this.description = description;
    }

    /**
     * Copies all seventeen fields, so the copy equals the original. String references are shared.
     */
    public LogEvent(LogEvent c) {
        this.id = c.id;
        this.deviceId = c.deviceId;
        this.productId = c.productId;
        this.orgId = c.orgId;
        this.eventId = c.eventId;
        this.eventType = c.eventType;
        this.ts = c.ts;
        this.isResolved = c.isResolved;
        this.resolvedBy = c.resolvedBy;
        this.resolvedAt = c.resolvedAt;
        this.resolvedById = c.resolvedById;
        this.resolvedComment = c.resolvedComment;
        this.icon = c.icon;
        this.name = c.name;
        this.description = c.description;
        this.deviceName = c.deviceName;
        this.deviceIcon = c.deviceIcon;
    }

    /**
     * Constructor for parsing from parcel
     *
     * @param in parcel
     */
    LogEvent(Parcel in) {
        // The field order must mirror writeToParcel exactly. Parcels carry no field names, so a
        // mismatch misreads every later value without an error.
        this.id = in.readLong();
        this.deviceId = in.readInt();
        this.productId = in.readInt();
        this.orgId = in.readInt();
        this.eventId = in.readInt();
        int tmpType = in.readInt();
        // -1 stands for a null type. Any other value is an index into EventType.values(), so both
        // ends must share the same enum order, and an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        this.eventType = tmpType == -1 ? null : EventType.values()[tmpType];
        this.ts = in.readLong();
        // Booleans travel as one byte, written as 1 or 0. Any nonzero byte reads back as true.
        this.isResolved = in.readByte() != 0;
        this.resolvedBy = in.readString();
        this.resolvedById = in.readLong();
        this.resolvedAt = in.readLong();
        this.resolvedComment = in.readString();
        this.icon = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.deviceName = in.readString();
        this.deviceIcon = in.readString();
    }

    /**
     * Copies each source element into dest. ContentEvent elements go through ContentEvent's copy
     * constructor, so their extra fields survive, and any other element becomes a plain LogEvent.
     * Both lists must be non-null.
     */
    public static void copyAndAdd(List<LogEvent> dest, List<LogEvent> source) {
        for (LogEvent c : source) {
            if (c instanceof ContentEvent) {
                dest.add(new ContentEvent((ContentEvent) c));
            } else {
                dest.add(new LogEvent(c));
            }
        }
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getEventId() {
        return eventId;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrgId() {
        return orgId;
    }

    public int getProductId() {
        return productId;
    }

    public long getResolvedAt() {
        return resolvedAt;
    }

    public String getResolvedBy() {
        return resolvedBy;
    }

    public long getResolvedById() {
        return resolvedById;
    }

    public String getResolvedComment() {
        return resolvedComment;
    }

    public long getTs() {
        return ts;
    }

    @Override
    public int hashCode() {
        // Uses only the five id fields, all of which equals also compares, so equal events always
        // hash alike. Events that differ only in text or resolution share a hash.
        return Objects.hash(id, productId, deviceId, orgId, eventId);
    }

    public boolean isAutoResolved() {
        // True when no resolver id is recorded (0 or negative) or the resolver name is null or
        // empty. For example, resolvedById 7 with resolvedBy "" still counts as automatic.
        return resolvedById <= 0 || TextUtils.isEmpty(resolvedBy);
    }

    public boolean isResolved() {
        return isResolved;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Changes only the flag. resolvedAt, resolvedBy and resolvedComment have their own setters.
     */
    public void setResolved(boolean resolved) {
        isResolved = resolved;
    }

    public void setResolvedAt(long resolvedAt) {
        this.resolvedAt = resolvedAt;
    }

    public void setResolvedBy(String resolvedBy) {
        this.resolvedBy = resolvedBy;
    }

    public void setResolvedComment(String resolvedComment) {
        this.resolvedComment = resolvedComment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a LogEvent never equals a ContentEvent, even when all base
        // fields match.
        if (o == null || getClass() != o.getClass()) return false;
        LogEvent logEvent = (LogEvent) o;
        return id == logEvent.id
                && productId == logEvent.productId
                && deviceId == logEvent.deviceId
                && orgId == logEvent.orgId
                && eventId == logEvent.eventId
                && ts == logEvent.ts
                && isResolved == logEvent.isResolved
                && resolvedById == logEvent.resolvedById
                && resolvedAt == logEvent.resolvedAt
                && eventType == logEvent.eventType
                && Objects.equals(resolvedBy, logEvent.resolvedBy)
                && Objects.equals(resolvedComment, logEvent.resolvedComment)
                && Objects.equals(icon, logEvent.icon)
                && Objects.equals(name, logEvent.name)
                && Objects.equals(description, logEvent.description)
                && Objects.equals(deviceName, logEvent.deviceName)
                && Objects.equals(deviceIcon, logEvent.deviceIcon);
    }

    @Override
    public String toString() {
        // Leaves out icon, deviceName and deviceIcon.
        return "LogEvent{" +
                "id=" + id +
                ", deviceId=" + deviceId +
                ", productId=" + productId +
                ", orgId=" + orgId +
                ", eventId=" + eventId +
                ", eventType=" + eventType +
                ", ts=" + ts +
                ", isResolved=" + isResolved +
                ", resolvedById='" + resolvedById + '\'' +
                ", resolvedBy='" + resolvedBy + '\'' +
                ", resolvedAt=" + resolvedAt +
                ", resolvedComment='" + resolvedComment + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    @Override
    public int compareTo(LogEvent o) {
        // Each side uses resolvedAt when it is positive, and ts otherwise. Example: an event with
        // ts 200 and resolvedAt 0 against one with ts 100 and resolvedAt 300 compares 200 with
        // 300, so the first sorts earlier despite its later timestamp.
        long time = getResolvedAt() > 0 ? getResolvedAt() : getTs();
        long otherTime = o.getResolvedAt() > 0 ? o.getResolvedAt() : o.getTs();

        return Long.compare(time, otherTime);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.deviceId);
        dest.writeInt(this.productId);
        dest.writeInt(this.orgId);
        dest.writeInt(this.eventId);
        // A null type is written as -1 so the reader can tell it apart from ordinal 0.
        dest.writeInt(this.eventType == null ? -1 : this.eventType.ordinal());
        dest.writeLong(this.ts);
        dest.writeByte(this.isResolved ? (byte) 1 : (byte) 0);
        dest.writeString(this.resolvedBy);
        dest.writeLong(this.resolvedById);
        dest.writeLong(this.resolvedAt);
        dest.writeString(this.resolvedComment);
        dest.writeString(this.icon);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceIcon);
    }
}
