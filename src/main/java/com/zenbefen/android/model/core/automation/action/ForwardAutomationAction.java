/*
 * Holds a forward action that names a device id and a data stream id, and passes
 * ActionType.FORWARD_DS to the base class. An instance can be built empty or with both ids,
 * duplicated through copy(), or sent through an Android Parcel. The Parcel form is the base state
 * followed by the two ints. Equality and hash codes depend on the two ids alone.
 */
package com.zenbefen.android.model.core.automation.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.automation.ActionType;

import java.util.Objects;

@SuppressWarnings("unused")
public final class ForwardAutomationAction extends BaseAutomationAction {

    public ForwardAutomationAction() {
        super(ActionType.FORWARD_DS);
    }

    public ForwardAutomationAction(int deviceId, int dataStreamId) {
        super(ActionType.FORWARD_DS);
        this.deviceId = deviceId;
        this.dataStreamId = dataStreamId;
    }

    /**
     * These are plain ints, so an id that is never set stays 0 on an action made with the
     * no-argument constructor.
     */
    private int deviceId;
    private int dataStreamId;

    /**
     * Backs copy(): the two-argument super call copies the base state from the source, and then
     * both ids are copied.
     */
    private ForwardAutomationAction(ForwardAutomationAction from) {
        super(ActionType.FORWARD_DS, from);
        this.deviceId = from.deviceId;
        this.dataStreamId = from.dataStreamId;
    }

    public int getDataStreamId() {
        return dataStreamId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public BaseAutomationAction copy() {
        return new ForwardAutomationAction(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state is written first. The Parcel constructor reads super(in) before the two ints,
        // so the write order and the read order must stay the same.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.deviceId);
        dest.writeInt(this.dataStreamId);
    }

    private ForwardAutomationAction(Parcel in) {
        super(in);
        this.deviceId = in.readInt();
        this.dataStreamId = in.readInt();
    }

    public static final Parcelable.Creator<ForwardAutomationAction> CREATOR = new Parcelable.Creator<ForwardAutomationAction>() {
        @Override
        public ForwardAutomationAction createFromParcel(Parcel source) {
            return new ForwardAutomationAction(source);
        }

        @Override
        public ForwardAutomationAction[] newArray(int size) {
            return new ForwardAutomationAction[size];
        }
    };

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ForwardAutomationAction.class != o.getClass()) return false;

        ForwardAutomationAction that = (ForwardAutomationAction) o;

        if (deviceId != that.deviceId) return false;
        return dataStreamId == that.dataStreamId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, dataStreamId);
    }

    public void setDataStreamId(int dataStreamId) {
        this.dataStreamId = dataStreamId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
