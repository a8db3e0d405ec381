/*
 * Builds the server request for the data stream aliases of one device; its JSON body holds only
 * the device id. Having no fields, it writes and reads nothing beyond the base class's part of a
 * Parcel.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;

import app.gson.JsonObjectBuilder;

public class GetDeviceDataStreamAliasesAction extends DeviceServerAction {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public GetDeviceDataStreamAliasesAction(int deviceId) {
        super(Action.GET_ALIASES, deviceId);

        // deviceId appears twice: in the base class through super, and as the body's only key.
        JsonObjectBuilder jsonBodyObjectBuilder = new JsonObjectBuilder()
                .addInt("deviceId", deviceId);

        setBody(jsonBodyObjectBuilder.build().toString());
    }

    /**
     * Must stay in step with writeToParcel, which also writes only the base class's part.
     */
    private GetDeviceDataStreamAliasesAction(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<GetDeviceDataStreamAliasesAction> CREATOR
            = new Parcelable.Creator<GetDeviceDataStreamAliasesAction>() {
        public GetDeviceDataStreamAliasesAction createFromParcel(Parcel source) {
            return new GetDeviceDataStreamAliasesAction(source);
        }

        public GetDeviceDataStreamAliasesAction[] newArray(int size) {
            return new GetDeviceDataStreamAliasesAction[size];
        }
    };
}
