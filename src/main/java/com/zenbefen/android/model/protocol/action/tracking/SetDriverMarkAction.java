/*
 * Sends a mark for one destination as an Action.SET_DRIVER_MARK request, with a device id carried
 * through DeviceServerAction. The constructor fixes the destination and the mark and serializes
 * them with the device id as JSON. The static getters read them back from a plain ServerAction
 * reference, and the parcel pair copies both fields after the superclass state.
 */
package com.zenbefen.android.model.protocol.action.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.enums.DriverMark;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;

import app.gson.JsonObjectBuilder;

public class SetDriverMarkAction extends DeviceServerAction {

    private final long destinationId;
    private final DriverMark driverMark;

    /**
     * Returns -1 when the action is not a SetDriverMarkAction, including when it is null.
     */
    public static long getDestinationId(ServerAction serverAction) {
        if (serverAction instanceof SetDriverMarkAction) {
            SetDriverMarkAction setDriverMarkAction = (SetDriverMarkAction) serverAction;
            return setDriverMarkAction.destinationId;
        }
        return -1;
    }

    /**
     * Actions of other types yield DriverMark.UNKNOWN rather than null. An instance rebuilt from a
     * parcel with a null mark still returns null here.
     */
    public static DriverMark getDriverMark(ServerAction serverAction) {
        if (serverAction instanceof SetDriverMarkAction) {
            SetDriverMarkAction setDriverMarkAction = (SetDriverMarkAction) serverAction;
            return setDriverMarkAction.driverMark;
        }
        return DriverMark.UNKNOWN;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(destinationId);
        // A null mark is written as -1 so the reader can tell it apart from ordinal 0.
        dest.writeInt(driverMark == null ? -1 : driverMark.ordinal());
    }

    public SetDriverMarkAction(int deviceId, long destinationId, DriverMark driverMark) {
        super(Action.SET_DRIVER_MARK, deviceId);
        this.destinationId = destinationId;
        this.driverMark = driverMark;

        // driverMark.name() throws for a null mark, so a null field can only come from the parcel
        // path. The body sends the constant's name, not its ordinal.
        setBody(new JsonObjectBuilder()
                .addNumber("destinationId", destinationId)
                .addNumber("deviceId", deviceId)
                .addString("driverMark", driverMark.name())
                .build()
                .toString());
    }

    private SetDriverMarkAction(Parcel in) {
        super(in);
        destinationId = in.readLong();
        int i = in.readInt();
        // Indexes DriverMark.values() by the written ordinal, so the enum order must match between
        // writing and reading. The value -1 maps back to null.
        driverMark = i == -1 ? null : DriverMark.values()[i];
    }

    public static final Parcelable.Creator<SetDriverMarkAction> CREATOR = new Parcelable.Creator<SetDriverMarkAction>() {
        @Override
        public SetDriverMarkAction createFromParcel(Parcel in) {
            return new SetDriverMarkAction(in);
        }

        @Override
        public SetDriverMarkAction[] newArray(int size) {
            return new SetDriverMarkAction[size];
        }
    };
}
