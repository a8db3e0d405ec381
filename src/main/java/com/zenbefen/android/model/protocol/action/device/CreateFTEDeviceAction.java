/*
 * Builds the server request that creates a device from a board type and an optional connection
 * type, written as a small JSON body. Neither value is kept in a field, so parceling relies on the
 * base class alone.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.device.BoardType;
import com.zenbefen.android.model.core.device.ConnectionType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

public class CreateFTEDeviceAction extends ServerAction {

    public CreateFTEDeviceAction(BoardType boardType, ConnectionType connectionType) {
        super(Action.CREATE_FTE_DEVICE);

        JsonObject object = new JsonObject();
        // boardType must be non-null, since toString() is called on it directly.
        object.addProperty("boardType", boardType.toString());
        // A null connectionType leaves the connectionType key out of the body entirely.
        if (connectionType != null) {
            object.addProperty("connectionType", connectionType.toString());
        }
        setBody(object.toString());
    }

    private CreateFTEDeviceAction(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<CreateFTEDeviceAction> CREATOR
            = new Parcelable.Creator<CreateFTEDeviceAction>() {
        public CreateFTEDeviceAction createFromParcel(Parcel source) {
            return new CreateFTEDeviceAction(source);
        }

        public CreateFTEDeviceAction[] newArray(int size) {
            return new CreateFTEDeviceAction[size];
        }
    };
}
