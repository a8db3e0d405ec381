/*
 * Builds a GET_RE_PROVISION_TOKEN request for an existing device. The device id is passed to
 * DeviceServerAction and is also sent in a one-field JSON body. Parcel support only passes through
 * to the superclass.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import app.gson.JsonObjectBuilder;

public class GetReprovisionTokenAction extends DeviceServerAction {

    public static final Parcelable.Creator<GetReprovisionTokenAction> CREATOR = new Parcelable.Creator<GetReprovisionTokenAction>() {
        @Override
        public GetReprovisionTokenAction createFromParcel(Parcel in) {
            return new GetReprovisionTokenAction(in);
        }

        @Override
        public GetReprovisionTokenAction[] newArray(int size) {
            return new GetReprovisionTokenAction[size];
        }
    };

    public GetReprovisionTokenAction(int deviceId) {
        super(Action.GET_RE_PROVISION_TOKEN, deviceId);
        // The key is "id", not "deviceId"; deviceId 7 gives the body {"id":7}.
        setBody(new JsonObjectBuilder().addInt("id", deviceId).build().toString());
    }

    /**
     * -------------------------------------------------------------------------------------------
     * Parcelable
     * -------------------------------------------------------------------------------------------
     **/

    private GetReprovisionTokenAction(Parcel p) {
        // No fields beyond the superclass, so nothing extra is read here.
        super(p);
    }
}
