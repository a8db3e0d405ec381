/*
 * Builds the server request that deletes one device, passing its id both to the device-aware base
 * class and into the JSON body.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class DeleteDeviceAction extends DeviceServerAction {

    public DeleteDeviceAction(int deviceId) {
        super(Action.DELETE_DEVICES, deviceId);

        JsonObject object = new JsonObject();

        // The body takes an array even for a single device, so deviceId 42 gives
        // {"deviceIds":[42]}.
        JsonArray deviceIdsArray = new JsonArray();
        deviceIdsArray.add(deviceId);
        object.add("deviceIds", deviceIdsArray);

        setBody(object.toString());
    }

    /**
     * Reads nothing beyond the base class's part, matching the inherited writeToParcel.
     */
    private DeleteDeviceAction(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<DeleteDeviceAction> CREATOR
            = new Parcelable.Creator<DeleteDeviceAction>() {
        public DeleteDeviceAction createFromParcel(Parcel source) {
            return new DeleteDeviceAction(source);
        }

        public DeleteDeviceAction[] newArray(int size) {
            return new DeleteDeviceAction[size];
        }
    };
}
