/*
 * Carries a device name and its offline status, parceled with the status written as a serialized
 * enum.
 */
package com.zenbefen.android.model.core.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.OfflineStatus;

public class DeviceAutomationStatus implements Parcelable {

    public static final Creator<DeviceAutomationStatus> CREATOR = new Creator<DeviceAutomationStatus>() {
        @Override
        public DeviceAutomationStatus createFromParcel(Parcel source) {
            return new DeviceAutomationStatus(source);
        }

        @Override
        public DeviceAutomationStatus[] newArray(int size) {
            return new DeviceAutomationStatus[size];
        }
    };
    private String name;
    private OfflineStatus offlineStatus;

    public DeviceAutomationStatus() {
    }

    private DeviceAutomationStatus(Parcel in) {
        this.name = in.readString();
        // If the status was null when written, it stays null here until getOfflineStatus is
        // called.
        this.offlineStatus = (OfflineStatus) in.readSerializable();
    }

    public String getName() {
        return name;
    }

    public OfflineStatus getOfflineStatus() {
        // Replaces a missing status with NOT_SUPPORTED and stores it, so later calls and later
        // parceling see that value. Before the first call, writeToParcel still writes the raw
        // field.
        if (offlineStatus == null) {
            offlineStatus = OfflineStatus.NOT_SUPPORTED;
        }
        return offlineStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeSerializable(this.offlineStatus);
    }

}
