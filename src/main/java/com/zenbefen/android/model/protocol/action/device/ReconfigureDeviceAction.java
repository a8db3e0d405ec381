/*
 * Builds a DEVICE_RECONFIGURE request for one device. Its body is the device id as plain text.
 * Parceling relies only on the superclass.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;

public final class ReconfigureDeviceAction extends DeviceServerAction {

    public static final Parcelable.Creator<ReconfigureDeviceAction> CREATOR = new Parcelable.Creator<ReconfigureDeviceAction>() {
        @Override
        public ReconfigureDeviceAction createFromParcel(Parcel in) {
            return new ReconfigureDeviceAction(in);
        }

        @Override
        public ReconfigureDeviceAction[] newArray(int size) {
            return new ReconfigureDeviceAction[size];
        }
    };

    public ReconfigureDeviceAction(int deviceId) {
        super(Action.DEVICE_RECONFIGURE, deviceId);
        // Plain decimal text, not JSON: deviceId 42 gives the body "42".
        setBody(String.valueOf(deviceId));
    }

    private ReconfigureDeviceAction(Parcel p) {
        // No fields of its own, so nothing extra is read.
        super(p);
    }
}
