/*
 * Builds a GET_ORDERS_FOR_DEVICE request whose body holds only the device id, under the key
 * deviceId. The same id is also handed to DeviceServerAction.
 */
package com.zenbefen.android.model.protocol.action.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;

import app.gson.JsonObjectBuilder;

public class GetDeviceOrderListAction extends DeviceServerAction {

    public GetDeviceOrderListAction(int deviceId) {
        super(Action.GET_ORDERS_FOR_DEVICE, deviceId);
        // For example, deviceId 42 gives the body {"deviceId":42}.
        JsonObjectBuilder body = new JsonObjectBuilder().put("deviceId", deviceId);
        setBody(body.build().toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adds nothing to the parcel beyond the superclass state, so the Parcel constructor only
     * delegates to super.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected GetDeviceOrderListAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetDeviceOrderListAction> CREATOR = new Parcelable.Creator<GetDeviceOrderListAction>() {
        @Override
        public GetDeviceOrderListAction createFromParcel(Parcel source) {
            return new GetDeviceOrderListAction(source);
        }

        @Override
        public GetDeviceOrderListAction[] newArray(int size) {
            return new GetDeviceOrderListAction[size];
        }
    };
}
