/*
 * Builds the server request that creates a device; the body is the DTO serialized by the shared
 * Gson instance.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.dto.CreateDeviceDTO;

import app.gson.GsonFactory;

public class CreateDeviceAction extends ServerAction {

    public CreateDeviceAction(CreateDeviceDTO deviceDTO) {
        super(Action.CREATE_DEVICE);
        // Whatever fields the shared Gson setup serializes from the DTO become the request body,
        // and the DTO itself is not stored.
        setBody(GsonFactory.getGson().toJson(deviceDTO));
    }

    private CreateDeviceAction(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<CreateDeviceAction> CREATOR
            = new Parcelable.Creator<CreateDeviceAction>() {
        public CreateDeviceAction createFromParcel(Parcel source) {
            return new CreateDeviceAction(source);
        }

        public CreateDeviceAction[] newArray(int size) {
            return new CreateDeviceAction[size];
        }
    };
}
