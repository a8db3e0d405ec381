/*
 * Builds a GET_PROVISION_TOKEN request whose body is the Gson JSON of a newly constructed Device.
 * Nothing from the caller goes into it, so every request carries the same default Device fields as
 * produced by the configured Gson.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import app.gson.GsonFactory;

public class GetProvisionTokenAction extends ServerAction {

    public static final Parcelable.Creator<GetProvisionTokenAction> CREATOR = new Parcelable.Creator<GetProvisionTokenAction>() {
        @Override
        public GetProvisionTokenAction createFromParcel(Parcel in) {
            return new GetProvisionTokenAction(in);
        }

        @Override
        public GetProvisionTokenAction[] newArray(int size) {
            return new GetProvisionTokenAction[size];
        }
    };

    public GetProvisionTokenAction() {
        super(Action.GET_PROVISION_TOKEN);
        // A fresh Device; its default field values and GsonFactory's settings decide the exact
        // body.
        Device device = new Device();
        setBody(GsonFactory.getGson().toJson(device));
    }

    /**
     * -------------------------------------------------------------------------------------------
     * Parcelable
     * -------------------------------------------------------------------------------------------
     **/

    private GetProvisionTokenAction(Parcel p) {
        // No extra fields; the superclass restores everything this request holds.
        super(p);
    }

}
