/*
 * Builds a GET_DEVICE_TIMELINE request for one device, packing device id, paging and time range
 * into a JSON body. Only the offset is also kept as a field, so code handling the reply can read
 * it back through the static getOffset helper. Parceling writes and reads the offset after the
 * superclass data, in the same order.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.google.gson.JsonObject;

public class GetDeviceTimelineAction extends DeviceServerAction {

    public static final int DEFAULT_SIZE = 20;

    public static final Parcelable.Creator<GetDeviceTimelineAction> CREATOR = new Parcelable.Creator<GetDeviceTimelineAction>() {
        @Override
        public GetDeviceTimelineAction createFromParcel(Parcel in) {
            return new GetDeviceTimelineAction(in);
        }

        @Override
        public GetDeviceTimelineAction[] newArray(int size) {
            return new GetDeviceTimelineAction[size];
        }
    };

    /**
     * The one request parameter held outside the body; limit, by and from exist only inside the
     * JSON string.
     */
    private final int offset;

    /**
     * Returns 0 for any other action type, and for null, since instanceof is false on null.
     */
    public static int getOffset(ServerAction serverAction) {
        if (serverAction instanceof GetDeviceTimelineAction) {
            return ((GetDeviceTimelineAction) serverAction).getOffset();
        }
        return 0;
    }

    /**
     * -------------------------------------------------------------------------------------------
     * Parcelable
     * -------------------------------------------------------------------------------------------
     **/

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass data; the Parcel constructor must read it at the same
        // point.
        dest.writeInt(offset);
    }

    public GetDeviceTimelineAction(int deviceId, int offset, int limit, long by, long from) {
        super(Action.GET_DEVICE_TIMELINE, deviceId);
        this.offset = offset;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("offset", offset);
        jsonObject.addProperty("limit", limit);
        // The by argument goes out under the key "to", so by is the end of the range and from the
        // start.
        jsonObject.addProperty("to", by);
        jsonObject.addProperty("from", from);

        setBody(jsonObject.toString());
    }

    public int getOffset() {
        return offset;
    }

    /**
     * -------------------------------------------------------------------------------------------
     * Parcelable
     * -------------------------------------------------------------------------------------------
     **/

    private GetDeviceTimelineAction(Parcel in) {
        super(in);
        // Read only after super(in) has consumed the superclass fields, matching writeToParcel's
        // order.
        this.offset = in.readInt();
    }
}
