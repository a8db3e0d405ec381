/*
 * Builds a GET_TOURS_FOR_DEVICE request; the device id is handed to DeviceServerAction and is also
 * the only field in the body.
 */
package com.zenbefen.android.model.protocol.action.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;

import app.gson.JsonObjectBuilder;

public class GetDeviceTourListAction extends DeviceServerAction {

    public GetDeviceTourListAction(int deviceId) {
        super(Action.GET_TOURS_FOR_DEVICE, deviceId);
        // The body key is id rather than the deviceId used by the order-list request, so deviceId
        // 42 becomes {"id":42}.
        JsonObjectBuilder body = new JsonObjectBuilder().put("id", deviceId);
        setBody(body.build().toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No extra fields are parcelled; everything this action holds lives in the superclass state.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected GetDeviceTourListAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetDeviceTourListAction> CREATOR = new Parcelable.Creator<GetDeviceTourListAction>() {
        @Override
        public GetDeviceTourListAction createFromParcel(Parcel source) {
            return new GetDeviceTourListAction(source);
        }

        @Override
        public GetDeviceTourListAction[] newArray(int size) {
            return new GetDeviceTourListAction[size];
        }
    };
}
