/*
 * Builds a SET_ALIAS request that gives one data stream of a device a display alias. It extends
 * ServerAction directly, so the device id, stream id and alias are all held in its own fields and
 * sent in the JSON body under deviceId, dataStreamId and alias. Parceling appends the three fields
 * after the superclass data, and the Parcel constructor reads them back in the same order.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import app.gson.JsonObjectBuilder;

public class SetDeviceDataStreamAliasAction extends ServerAction {

    public static final Parcelable.Creator<SetDeviceDataStreamAliasAction> CREATOR = new Parcelable.Creator<SetDeviceDataStreamAliasAction>() {
        @Override
        public SetDeviceDataStreamAliasAction createFromParcel(Parcel in) {
            return new SetDeviceDataStreamAliasAction(in);
        }

        @Override
        public SetDeviceDataStreamAliasAction[] newArray(int size) {
            return new SetDeviceDataStreamAliasAction[size];
        }
    };

    /**
     * Stored here because the superclass takes no device id for this request.
     */
    private final int deviceId;
    private final int dataStreamId;
    /**
     * Sent in the body under the key "alias", not "aliasName".
     */
    private final String aliasName;

    public String getAliasName() {
        return aliasName;
    }

    public int getDataStreamId() {
        return dataStreamId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * -------------------------------------------------------------------------------------------
     * Parcelable
     * -------------------------------------------------------------------------------------------
     **/

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(deviceId);
        dest.writeInt(dataStreamId);
        // Order of the three writes is device id, stream id, alias; the Parcel constructor must
        // match it.
        dest.writeString(aliasName);
    }

    public SetDeviceDataStreamAliasAction(int deviceId, int dataStreamId, String aliasName) {
        super(Action.SET_ALIAS);
        this.deviceId = deviceId;
        this.dataStreamId = dataStreamId;
        this.aliasName = aliasName;
        // For deviceId 3, dataStreamId 5 and alias "Temp", the body is
        // {"deviceId":3,"dataStreamId":5,"alias":"Temp"}.
        setBody(new JsonObjectBuilder()
                .addInt("deviceId", deviceId)
                .addInt("dataStreamId", dataStreamId)
                .addString("alias", aliasName).build().toString());
    }

    /**
     * -------------------------------------------------------------------------------------------
     * Parcelable
     * -------------------------------------------------------------------------------------------
     **/

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    private SetDeviceDataStreamAliasAction(Parcel in) {
        super(in);
        // Read after super(in), in the same order writeToParcel writes the fields.
        this.deviceId = in.readInt();
        this.dataStreamId = in.readInt();
        this.aliasName = in.readString();
    }
}
