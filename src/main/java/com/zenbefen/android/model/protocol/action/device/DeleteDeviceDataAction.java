/*
 * Builds the server request that deletes data of one device as a JSON body, optionally limited to
 * chosen data stream ids and delete types. The three constructors funnel into the last one, which
 * adds each optional array only when it has elements. Only deviceId is kept as a field and
 * parceled after the base class's part; the stream ids and delete types exist only in the body
 * string.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.DeleteType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.JsonArrayBuilder;
import app.gson.JsonObjectBuilder;

/**
 * This action allow deleting different types of device data
 */
public class DeleteDeviceDataAction extends ServerAction {

    private final int deviceId;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.deviceId);
    }

    public DeleteDeviceDataAction(int deviceId) {
        // Passes an empty type array rather than null, because the main constructor reads
        // types.length.
        this(deviceId, null, new DeleteType[0]);
    }

    public DeleteDeviceDataAction(int deviceId, DeleteType... types) {
        this(deviceId, null, types);
    }

    /**
     * types must be non-null, but dataStreamIds may be null. With deviceId 5, streams {1, 2} and
     * no types, the body has deviceId and dataStreamIds and no deleteTypes key.
     */
    public DeleteDeviceDataAction(int deviceId, int[] dataStreamIds, DeleteType[] types) {
        super(Action.DELETE_DEVICE_DATA);

        JsonObjectBuilder jsonBodyObjectBuilder = new JsonObjectBuilder()
                .addInt("deviceId", deviceId);

        if (dataStreamIds != null && dataStreamIds.length > 0) {
            JsonArrayBuilder dataStreamIdsArrayBuilder = new JsonArrayBuilder();
            for (int dsId : dataStreamIds) {
                dataStreamIdsArrayBuilder.addInt(dsId);
            }
            jsonBodyObjectBuilder.addElement("dataStreamIds", dataStreamIdsArrayBuilder.build());
        }

        if (types.length > 0) {
            JsonArrayBuilder deleteTypesArrayBuilder = new JsonArrayBuilder();
            for (DeleteType t : types) {
                // Each type is sent by its enum constant name.
                deleteTypesArrayBuilder.addString(t.name());
            }
            jsonBodyObjectBuilder.addArray("deleteTypes", deleteTypesArrayBuilder);
        }

        setBody(jsonBodyObjectBuilder.build().toString());

        this.deviceId = deviceId;
    }

    private DeleteDeviceDataAction(Parcel source) {
        super(source);
        // Only deviceId is read back, in the same place where writeToParcel wrote it.
        this.deviceId = source.readInt();
    }

    public static final Parcelable.Creator<DeleteDeviceDataAction> CREATOR
            = new Parcelable.Creator<DeleteDeviceDataAction>() {
        public DeleteDeviceDataAction createFromParcel(Parcel source) {
            return new DeleteDeviceDataAction(source);
        }

        public DeleteDeviceDataAction[] newArray(int size) {
            return new DeleteDeviceDataAction[size];
        }
    };
}
