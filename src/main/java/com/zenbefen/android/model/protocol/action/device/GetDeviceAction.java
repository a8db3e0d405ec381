/*
 * Builds the server request for one device, with a provisioning flag that is kept in a field, sent
 * in the body and carried across a Parcel. The body comes from HardwareMessage.create rather than
 * from a JSON builder.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;

import app.util.ParcelUtils;

public class GetDeviceAction extends DeviceServerAction {

    /**
     * Lets code that holds a plain ServerAction read the flag; any other action type gives false.
     */
    public static boolean isProvisioning(ServerAction action) {
        if (action instanceof GetDeviceAction) {
            return ((GetDeviceAction) action).provisioning;
        }
        return false;
    }

    private final boolean provisioning;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written with ParcelUtils.writeBoolean, so the Parcel constructor must read it back with
        // ParcelUtils.readBoolean after the base class's part.
        ParcelUtils.writeBoolean(dest, this.provisioning);
    }

    public GetDeviceAction(int deviceId, boolean provisioning) {
        super(Action.GET_DEVICE, deviceId);

        this.provisioning = provisioning;

        setBody(HardwareMessage.create(deviceId, provisioning));
    }

    private GetDeviceAction(Parcel source) {
        super(source);
        this.provisioning = ParcelUtils.readBoolean(source);
    }

    public static final Parcelable.Creator<GetDeviceAction> CREATOR
            = new Parcelable.Creator<GetDeviceAction>() {
        public GetDeviceAction createFromParcel(Parcel source) {
            return new GetDeviceAction(source);
        }

        public GetDeviceAction[] newArray(int size) {
            return new GetDeviceAction[size];
        }
    };
}
