/*
 * Builds the server request for a page of timeline events across all devices. The page is bounded
 * by offset, limit and a to/from range, with two filter flags. Every argument goes into the JSON
 * body, but only offset and the two flags are kept in fields. So limit, to and from cannot be read
 * back from the object or carried across a Parcel as fields.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

public class GetAllDevicesTimelineAction extends ServerAction {

    /**
     * The constructors here take limit explicitly and never read this constant.
     */
    public static final int DEFAULT_SIZE = 20;

    private final int offset;
    private final boolean isForNotifications;
    private final boolean isNotResolvedOnly;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getOffset() {
        return offset;
    }

    public boolean isForNotifications() {
        return isForNotifications;
    }

    public boolean isNotResolvedOnly() {
        return isNotResolvedOnly;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.offset);
        dest.writeInt(this.isForNotifications ? 1 : 0);
        // Flags are written as 1 or 0 and read back in the same order, with only 1 meaning true.
        dest.writeInt(this.isNotResolvedOnly ? 1 : 0);
    }

    public GetAllDevicesTimelineAction(int offset, int limit, long to, long from) {
        // Defaults both flags to false. Note the argument order: to comes before from.
        this(offset, limit, to, from, false, false);
    }

    /**
     * Each value goes into the body under its parameter's name. For example, offset 40, limit 20
     * and two false flags give the keys offset, limit, to, from, isForNotifications and
     * isNotResolvedOnly, in that order.
     */
    public GetAllDevicesTimelineAction(int offset, int limit, long to, long from,
                                       boolean isForNotifications,
                                       boolean isNotResolvedOnly) {
        super(Action.GET_TIMELINE_EVENTS_FOR_ALL_DEVICES);
        this.offset = offset;
        this.isForNotifications = isForNotifications;
        this.isNotResolvedOnly = isNotResolvedOnly;

        JsonObject object = new JsonObject();
        object.addProperty("offset", offset);
        object.addProperty("limit", limit);
        object.addProperty("to", to);
        object.addProperty("from", from);
        object.addProperty("isForNotifications", isForNotifications);
        object.addProperty("isNotResolvedOnly", isNotResolvedOnly);

        setBody(object.toString());
    }

    private GetAllDevicesTimelineAction(Parcel source) {
        super(source);
        this.offset = source.readInt();
        this.isForNotifications = source.readInt() == 1;
        this.isNotResolvedOnly = source.readInt() == 1;
    }

    public static final Parcelable.Creator<GetAllDevicesTimelineAction> CREATOR
            = new Parcelable.Creator<GetAllDevicesTimelineAction>() {
        public GetAllDevicesTimelineAction createFromParcel(Parcel source) {
            return new GetAllDevicesTimelineAction(source);
        }

        public GetAllDevicesTimelineAction[] newArray(int size) {
            return new GetAllDevicesTimelineAction[size];
        }
    };
}
