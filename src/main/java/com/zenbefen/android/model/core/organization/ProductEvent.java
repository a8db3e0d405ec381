/*
 * Describes one event a product can raise: its type, display name, description, colour and event
 * code, plus two notification flags. It parcels these fields in declaration order. The nested
 * OnlineEvent and OfflineEvent fix the type, texts, colour and both flags for the two connection
 * events, leaving only the id to the caller.
 */
package com.zenbefen.android.model.core.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.device.EventType;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.gson.GsonStrategy;

public class ProductEvent implements Parcelable {

    private int id;
    private EventType type;
    private String name;
    private String description;
    private String color;
    private String eventCode;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean showInNotifications;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean showInTimeline;

    public ProductEvent() {
    }

    /**
     * Unlike the eight-argument constructor, this one takes eventCode before name, and it leaves
     * both flags false.
     */
    public ProductEvent(int id, EventType type, String eventCode, String name, String description, String color) {
        this.id = id;
        this.type = type;
        this.eventCode = eventCode;
        this.name = name;
        this.description = description;
        this.color = color;
    }

    public ProductEvent(int id, EventType type, String name, String description, String color, String eventCode, boolean showInNotifications, boolean showInTimeline) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.description = description;
        this.color = color;
        this.eventCode = eventCode;
        this.showInNotifications = showInNotifications;
        this.showInTimeline = showInTimeline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // The type goes as its ordinal, with -1 for null. The reader maps it back through
        // EventType.values(), so the enum order must match on both sides.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.color);
        dest.writeString(this.eventCode);
        // Each boolean is written as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.showInNotifications ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showInTimeline ? (byte) 1 : (byte) 0);
    }

    protected ProductEvent(Parcel in) {
        this.id = in.readInt();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : EventType.values()[tmpType];
        this.name = in.readString();
        this.description = in.readString();
        this.color = in.readString();
        this.eventCode = in.readString();
        this.showInNotifications = in.readByte() != 0;
        this.showInTimeline = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ProductEvent> CREATOR = new Parcelable.Creator<ProductEvent>() {
        @Override
        public ProductEvent createFromParcel(Parcel source) {
            return new ProductEvent(source);
        }

        @Override
        public ProductEvent[] newArray(int size) {
            return new ProductEvent[size];
        }
    };

    public static final class OnlineEvent extends ProductEvent {
        public OnlineEvent(int id) {
            // Under the eight-argument order, "ONLINE" becomes the name and "Online" the event
            // code, with white as the colour and both flags on.
            super(id, EventType.ONLINE, "ONLINE", "No description", "#FFFFFF", "Online", true, true);
        }
    }

    public static final class OfflineEvent extends ProductEvent {
        public OfflineEvent(int id) {
            // Same shape as OnlineEvent: name "OFFLINE", code "Offline", colour black and both
            // flags on.
            super(id, EventType.OFFLINE, "OFFLINE", "No description", "#000000", "Offline", true, true);
        }
    }
}
