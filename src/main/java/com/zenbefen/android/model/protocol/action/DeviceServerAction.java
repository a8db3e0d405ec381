/*
 * Extends ServerAction with a device id. The id is written to a Parcel after the superclass fields
 * and read back in the same position.
 */
package com.zenbefen.android.model.protocol.action;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.zenbefen.android.model.protocol.ServerAction;

@SuppressLint("ParcelCreator")
public class DeviceServerAction extends ServerAction {

    private int deviceId;

    public DeviceServerAction(short type, int deviceId) {
        super(type);
        this.deviceId = deviceId;
    }

    /**
     * Returns -1 for any action that is not a DeviceServerAction, including null, because
     * instanceof is false for null.
     */
    public static int getDeviceId(ServerAction serverAction) {
        if (serverAction instanceof DeviceServerAction) {
            return ((DeviceServerAction) serverAction).getDeviceId();
        }
        return -1;
    }

    public int getDeviceId() {
        return deviceId;
    }

    protected void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This write must stay after the superclass write, matching the read order in the Parcel
        // constructor below.
        dest.writeInt(deviceId);
    }

    public DeviceServerAction(Parcel in) {
        super(in);
        this.deviceId = in.readInt();
    }
}
