/*
 * Builds a GET_MAP_DATA request for one data stream of a device over a time range from from to to,
 * with the period fixed to CUSTOM. The data stream id is also kept as a field so the static
 * getDataStreamId helper can recover it from a generic ServerAction. Parceling appends that id
 * after the superclass data and reads it back in the same order.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.google.gson.JsonObject;

public class GetMapDataAction extends DeviceServerAction {

    public static final Parcelable.Creator<GetMapDataAction> CREATOR = new Parcelable.Creator<GetMapDataAction>() {
        @Override
        public GetMapDataAction createFromParcel(Parcel in) {
            return new GetMapDataAction(in);
        }

        @Override
        public GetMapDataAction[] newArray(int size) {
            return new GetMapDataAction[size];
        }
    };

    /**
     * Kept outside the body so handlers can match replies to the stream without parsing JSON.
     */
    private final int dataStreamId;

    /**
     * Returns 0 when the action is not a GetMapDataAction or is null.
     */
    public static int getDataStreamId(ServerAction serverAction) {
        if (serverAction instanceof GetMapDataAction) {
            return ((GetMapDataAction) serverAction).dataStreamId;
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
        // Must stay after super.writeToParcel so the Parcel constructor reads it at the matching
        // position.
        dest.writeInt(dataStreamId);
    }

    public GetMapDataAction(int deviceId, int dataStreamId, long from, long to) {
        super(Action.GET_MAP_DATA, deviceId);
        this.dataStreamId = dataStreamId;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("deviceId", deviceId);
        jsonObject.addProperty("dataStreamId", dataStreamId);
        jsonObject.addProperty("from", from);
        jsonObject.addProperty("to", to);
        // The period is always CUSTOM, so the range is defined only by the from and to values
        // above.
        jsonObject.addProperty("period", "CUSTOM");

        setBody(jsonObject.toString());
    }

    /**
     * -------------------------------------------------------------------------------------------
     * Parcelable
     * -------------------------------------------------------------------------------------------
     **/

    private GetMapDataAction(Parcel in) {
        super(in);
        // Read after super(in), mirroring the write order above.
        this.dataStreamId = in.readInt();
    }
}
