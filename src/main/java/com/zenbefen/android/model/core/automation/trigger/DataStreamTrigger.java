/*
 * Fires on a device data stream, identified by a device id, a stream id and an optional condition.
 * The three values travel through a Parcel in a fixed order. They also drive equals and hashCode,
 * and set overwrites them from another trigger.
 */
package com.zenbefen.android.model.core.automation.trigger;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.automation.condition.BaseAutomationCondition;

import java.util.Objects;

public final class DataStreamTrigger implements BaseTrigger {

    public static final Parcelable.Creator<DataStreamTrigger> CREATOR = new Parcelable.Creator<DataStreamTrigger>() {
        @Override
        public DataStreamTrigger createFromParcel(Parcel source) {
            return new DataStreamTrigger(source);
        }

        @Override
        public DataStreamTrigger[] newArray(int size) {
            return new DataStreamTrigger[size];
        }
    };

    private int deviceId;
    private int dataStreamId;

    private BaseAutomationCondition condition;

    @SuppressWarnings("unused")
    public DataStreamTrigger() {
    }

    /**
     * The read order must match writeToParcel exactly: deviceId, then dataStreamId, then
     * condition.
     */
    private DataStreamTrigger(Parcel in) {
        deviceId = in.readInt();
        dataStreamId = in.readInt();
        // Uses the class loader of BaseAutomationCondition so the concrete condition subclass can
        // be rebuilt; a null written condition reads back as null.
        condition = in.readParcelable(BaseAutomationCondition.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DataStreamTrigger that = (DataStreamTrigger) o;

        if (deviceId != that.deviceId) return false;
        if (dataStreamId != that.dataStreamId) return false;
        // Objects.equals treats two null conditions as equal.
        return Objects.equals(condition, that.condition);

    }

    @SuppressWarnings("unused")
    public BaseAutomationCondition getCondition() {
        return condition;
    }

    public int getDataStreamId() {
        return dataStreamId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public int hashCode() {
        // Worked example: deviceId 2, dataStreamId 5 and a null condition give 2*31+5 = 67, then
        // 67*31+0 = 2077.
        int result = deviceId;
        result = 31 * result + dataStreamId;
        result = 31 * result + (condition != null ? condition.hashCode() : 0);
        return result;
    }

    public void set(DataStreamTrigger trigger) {
        this.deviceId = trigger.deviceId;
        this.dataStreamId = trigger.dataStreamId;
        // A null condition stays null; otherwise the condition's own copy() is stored, not the
        // shared instance. A null trigger argument throws NullPointerException.
        this.condition = trigger.condition == null ? null : trigger.condition.copy();
    }

    public void setCondition(BaseAutomationCondition condition) {
        this.condition = condition;
    }

    @SuppressWarnings("unused")
    public void setDataStreamId(int dataStreamId) {
        this.dataStreamId = dataStreamId;
    }

    @SuppressWarnings("unused")
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.deviceId);
        dest.writeInt(this.dataStreamId);
        dest.writeParcelable(this.condition, flags);
    }
}
