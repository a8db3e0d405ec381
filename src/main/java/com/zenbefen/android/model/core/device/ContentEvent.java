/*
 * Extends the log event with a subtitle, an action title and URL, and an image URL, adding them to
 * parceling, equality, copying and ordering. LogEvent writes and reads its own fields first, then
 * the four strings follow, so both directions must keep that order. Its compareTo always uses its
 * own timestamp, unlike the parent's rule that prefers resolution time.
 */
package com.zenbefen.android.model.core.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class ContentEvent extends LogEvent {

    /**
     * Its own CREATOR, so a parcel written from a ContentEvent is rebuilt as a ContentEvent,
     * including the extra strings.
     */
    public static final Creator<ContentEvent> CREATOR = new Creator<ContentEvent>() {
        @Override
        public ContentEvent createFromParcel(Parcel source) {
            return new ContentEvent(source);
        }

        @Override
        public ContentEvent[] newArray(int size) {
            return new ContentEvent[size];
        }
    };
    public static ContentEvent[] EMPTY = new ContentEvent[0];
    /**
     * Gson reads and writes this field under the JSON key "subTitle".
     */
    @SerializedName("subTitle")
    private String subtitle;
    private String actionTitle;
    private String actionUrl;
    private String imageUrl;

    public ContentEvent() {
    }

    /**
     * Constructor for parsing from parcel
     *
     * @param in parcel
     */
    public ContentEvent(Parcel in) {
        // The parent reads its fields from the parcel first. The four strings below must then be
        // read in the order writeToParcel writes them.
        super(in);
        this.subtitle = in.readString();
        this.actionTitle = in.readString();
        this.actionUrl = in.readString();
        this.imageUrl = in.readString();
    }

    public ContentEvent(long id, int deviceId,
                        EventType eventType, long timestamp,
                        String title,
                        String description,
                        String subtitle,
                        String actionTitle,
                        String actionUrl,
                        String imageUrl) {
        super(id, deviceId, eventType, timestamp, title, description);
        this.subtitle = subtitle;
        this.actionTitle = actionTitle;
        this.actionUrl = actionUrl;
        this.imageUrl = imageUrl;
    }

    public ContentEvent(ContentEvent c) {
        super(c);
        this.subtitle = c.subtitle;
        this.actionTitle = c.actionTitle;
        this.actionUrl = c.actionUrl;
        this.imageUrl = c.imageUrl;
    }

    /**
     * Appends a new copy of each source element to dest, so later changes to the copies leave the
     * originals untouched. Both lists must be non-null.
     */
    public static void cloneAndAdd(List<ContentEvent> dest, List<ContentEvent> source) {
        for (ContentEvent c : source) {
            dest.add(new ContentEvent(c));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent comparison covers every base field, so only the four content strings are
        // checked here.
        if (!super.equals(o)) return false;
        ContentEvent that = (ContentEvent) o;
        return Objects.equals(subtitle, that.subtitle)
                && Objects.equals(actionTitle, that.actionTitle)
                && Objects.equals(actionUrl, that.actionUrl)
                && Objects.equals(imageUrl, that.imageUrl);
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String toString() {
        return "ContentEvent{" +
                "id=" + getId() +
                ", deviceId=" + getDeviceId() +
                ", eventType=" + getEventType() +
                ", ts=" + getTs() +
                ", isResolved=" + isResolved() +
                ", resolvedBy='" + getResolvedBy() + '\'' +
                ", resolvedAt=" + getResolvedAt() +
                ", resolvedComment='" + getResolvedComment() + '\'' +
                ", name='" + getName() + '\'' +
                ", description='" + getDescription() + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", actionText='" + actionTitle + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }

    @Override
    public int compareTo(LogEvent o) {
        long ts = this.getTs();
        // This side always uses its own ts, even when resolved. The other side uses its ts when it
        // is a ContentEvent or has no positive resolvedAt, and its resolvedAt otherwise. Example:
        // this ts 100 against a resolved LogEvent with ts 50 and resolvedAt 150 compares 100 with
        // 150, so this sorts first.
        long otherTs = (o instanceof ContentEvent || o.getResolvedAt() <= 0 ?
                o.getTs() : o.getResolvedAt());
        return Long.compare(ts, otherTs);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(this.subtitle);
        dest.writeString(this.actionTitle);
        dest.writeString(this.actionUrl);
        dest.writeString(this.imageUrl);
    }

}
