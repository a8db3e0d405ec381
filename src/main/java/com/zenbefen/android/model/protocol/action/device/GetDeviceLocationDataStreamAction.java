/*
 * Builds the request that asks for one device's location data stream, sending the device id in a
 * one-key JSON body. The class has no fields of its own.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.google.gson.JsonObject;

public final class GetDeviceLocationDataStreamAction extends DeviceServerAction {

    public GetDeviceLocationDataStreamAction(int deviceId) {
        super(Action.GET_LOCATION_DS, deviceId);

        JsonObject object = new JsonObject();
        // With deviceId 3, the body is {"deviceId":3}.
        object.addProperty("deviceId", deviceId);

        setBody(object.toString());
    }

    /**
     * Reads only the base class's part, matching the inherited writeToParcel.
     */
    private GetDeviceLocationDataStreamAction(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<GetDeviceLocationDataStreamAction> CREATOR
            = new Parcelable.Creator<GetDeviceLocationDataStreamAction>() {
        public GetDeviceLocationDataStreamAction createFromParcel(Parcel source) {
            return new GetDeviceLocationDataStreamAction(source);
        }

        public GetDeviceLocationDataStreamAction[] newArray(int size) {
            return new GetDeviceLocationDataStreamAction[size];
        }
    };
}
