/*
 * Builds the server request for the automation info of one device, sending only the device id in a
 * JSON body. It keeps no fields of its own, so the parceling overrides add nothing to what the
 * base class writes and reads.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;

import app.gson.JsonObjectBuilder;

public class GetDeviceAutomationStatusesAction extends DeviceServerAction {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public GetDeviceAutomationStatusesAction(int deviceId) {
        super(Action.GET_AUTOMATIONS_FOR_DEVICE_INFO, deviceId);

        // The id goes to the base class and is also sent in the body, so deviceId 7 gives a body
        // whose single key, deviceId, holds 7.
        JsonObjectBuilder jsonBodyObjectBuilder = new JsonObjectBuilder()
                .addInt("deviceId", deviceId);

        setBody(jsonBodyObjectBuilder.build().toString());
    }

    private GetDeviceAutomationStatusesAction(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<GetDeviceAutomationStatusesAction> CREATOR
            = new Parcelable.Creator<GetDeviceAutomationStatusesAction>() {
        public GetDeviceAutomationStatusesAction createFromParcel(Parcel source) {
            return new GetDeviceAutomationStatusesAction(source);
        }

        public GetDeviceAutomationStatusesAction[] newArray(int size) {
            return new GetDeviceAutomationStatusesAction[size];
        }
    };
}
