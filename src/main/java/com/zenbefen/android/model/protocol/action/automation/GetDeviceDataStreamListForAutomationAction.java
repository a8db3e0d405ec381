/*
 * Builds a device-scoped request for one device's data streams, filtered by the isForConditions
 * and isForActions flags sent in the JSON body alongside the device id. The two flags are also
 * kept in fields and parceled after the superclass state. The writer and reader pick the same
 * encoding by checking the running SDK version.
 */
package com.zenbefen.android.model.protocol.action.automation;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;

import app.gson.JsonObjectBuilder;

public class GetDeviceDataStreamListForAutomationAction extends DeviceServerAction {

    public static final Parcelable.Creator<GetDeviceDataStreamListForAutomationAction> CREATOR = new Parcelable.Creator<GetDeviceDataStreamListForAutomationAction>() {
        @Override
        public GetDeviceDataStreamListForAutomationAction createFromParcel(Parcel source) {
            return new GetDeviceDataStreamListForAutomationAction(source);
        }

        @Override
        public GetDeviceDataStreamListForAutomationAction[] newArray(int size) {
            return new GetDeviceDataStreamListForAutomationAction[size];
        }
    };

    private final boolean isForActions;
    private final boolean isForConditions;

    public GetDeviceDataStreamListForAutomationAction(int deviceId, boolean isForConditions, boolean isForActions) {
        // The device id is passed to DeviceServerAction and is also written into the body.
        super(Action.GET_DEVICE_DATA_STREAMS_FOR_AUTOMATION, deviceId);

        this.isForActions = isForActions;
        this.isForConditions = isForConditions;

        // For example, device 5 with conditions true and actions false gives
        // {"deviceId":5,"isForConditions":true,"isForActions":false}.
        setBody(new JsonObjectBuilder()
                .addInt("deviceId", deviceId)
                .addBoolean("isForConditions", isForConditions)
                .addBoolean("isForActions", isForActions)
                .build().toString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Parcel.writeBoolean exists only from API 29, so older versions write each flag as an int
        // 1 or 0. The order is actions then conditions, which differs from the constructor's
        // parameter order and must match the reader.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(isForActions);
            dest.writeBoolean(isForConditions);
        } else {
            dest.writeInt(isForActions ? 1 : 0);
            dest.writeInt(isForConditions ? 1 : 0);
        }
    }

    protected GetDeviceDataStreamListForAutomationAction(Parcel source) {
        super(source);

        // Takes the same SDK branch as writeToParcel so each flag is read in the same width and
        // order it was written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForActions = source.readBoolean();
            isForConditions = source.readBoolean();
        } else {
            // On this path only exactly 1 counts as true, matching the 1 or 0 that the writer
            // emits.
            isForActions = source.readInt() == 1;
            isForConditions = source.readInt() == 1;
        }
    }
}
