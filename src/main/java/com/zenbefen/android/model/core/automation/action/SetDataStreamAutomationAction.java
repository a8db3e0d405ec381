/*
 * Models an action that assigns values to data streams of one device, and passes ActionType.SET_DS
 * to the base class. It stores a device id and an array of DataStreamIdValue entries. Callers can
 * look up the entry for a stream id, copy the action, or send it through a Parcel. The Parcel form
 * is the base state, then the device id, then a typed array. Equality and hashing use the device
 * id and the array contents.
 */
package com.zenbefen.android.model.core.automation.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.automation.ActionType;

import java.util.Arrays;

@SuppressWarnings("unused")
public final class SetDataStreamAutomationAction extends BaseAutomationAction {

    public SetDataStreamAutomationAction() {
        super(ActionType.SET_DS);
    }

    /**
     * Scans the array in order and returns the first entry whose stream id matches, or null when
     * none does. If two entries share an id, the later one is never returned. The array must be
     * non-null.
     */
    public DataStreamIdValue getDataStreamValues(int dataStreamId) {
        for (DataStreamIdValue streamValue : dataStreamValues) {
            if (streamValue.getDataStreamId() == dataStreamId) {
                return streamValue;
            }
        }
        return null;
    }

    public SetDataStreamAutomationAction(int deviceId, DataStreamIdValue[] dataStreamValues) {
        super(ActionType.SET_DS);
        this.deviceId = deviceId;
        // The array is kept by reference, so later changes to the caller's array show through this
        // action. The getter and the setter share the array the same way.
        this.dataStreamValues = dataStreamValues;
    }

    private int deviceId;
    /**
     * Starts as DataStreamIdValue.EMPTY rather than null, so an action made with the no-argument
     * constructor still has an array to scan.
     */
    private DataStreamIdValue[] dataStreamValues = DataStreamIdValue.EMPTY;

    private SetDataStreamAutomationAction(SetDataStreamAutomationAction from) {
        super(ActionType.SET_DS, from);
        this.deviceId = from.deviceId;
        // Unlike the other fields, the array goes through DataStreamIdValue.copy instead of
        // sharing the source's reference.
        this.dataStreamValues = DataStreamIdValue.copy(from.dataStreamValues);
    }

    public DataStreamIdValue[] getDataStreamValues() {
        return dataStreamValues;
    }

    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public BaseAutomationAction copy() {
        return new SetDataStreamAutomationAction(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.deviceId);
        // The Parcel constructor reads this back with createTypedArray and
        // DataStreamIdValue.CREATOR.
        dest.writeTypedArray(this.dataStreamValues, flags);
    }

    private SetDataStreamAutomationAction(Parcel in) {
        super(in);
        this.deviceId = in.readInt();
        this.dataStreamValues = in.createTypedArray(DataStreamIdValue.CREATOR);
    }

    public static final Parcelable.Creator<SetDataStreamAutomationAction> CREATOR = new Parcelable.Creator<SetDataStreamAutomationAction>() {
        @Override
        public SetDataStreamAutomationAction createFromParcel(Parcel source) {
            return new SetDataStreamAutomationAction(source);
        }

        @Override
        public SetDataStreamAutomationAction[] newArray(int size) {
            return new SetDataStreamAutomationAction[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SetDataStreamAutomationAction.class != o.getClass()) return false;

        SetDataStreamAutomationAction that = (SetDataStreamAutomationAction) o;

        if (deviceId != that.deviceId) return false;
        return Arrays.equals(dataStreamValues, that.dataStreamValues);
    }

    @Override
    public int hashCode() {
        int result = deviceId;
        result = 31 * result + Arrays.hashCode(dataStreamValues);
        return result;
    }

    public void setDataStreamValues(DataStreamIdValue[] dataStreamValues) {
        this.dataStreamValues = dataStreamValues;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
