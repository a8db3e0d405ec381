/*
 * Models a wait step that holds a wait type, a time of day, a timezone string and a status, and
 * passes ActionType.WAIT to the base class. The class is not final, and it has a protected Parcel
 * constructor and a public copy constructor. The Parcel form is the base state, then tz as a
 * string, then the other three fields as Serializable values. Copies and Parcels carry the status,
 * but equality and hashing leave it out.
 */
package com.zenbefen.android.model.core.automation.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.automation.ActionType;
import com.zenbefen.android.model.core.automation.WaitActionStatus;
import com.zenbefen.android.model.core.automation.WaitActionType;

import java.time.LocalTime;
import java.util.Objects;

@SuppressWarnings("unused")
public class WaitAutomationAction extends BaseAutomationAction {

    public WaitAutomationAction() {
        super(ActionType.WAIT);
    }

    public WaitAutomationAction(WaitActionType waitType, LocalTime time, String tz) {
        super(ActionType.WAIT);
        this.waitType = waitType;
        this.time = time;
        this.tz = tz;
    }

    private WaitActionType waitType;
    private LocalTime time;
    private WaitActionStatus status;
    private String tz;

    /**
     * Copies field references. LocalTime is immutable, so sharing the instance has no side
     * effects.
     */
    public WaitAutomationAction(WaitAutomationAction from) {
        super(ActionType.WAIT, from);
        this.waitType = from.waitType;
        this.time = from.time;
        this.status = from.status;
        this.tz = from.tz;
    }

    public WaitActionStatus getStatus() {
        return status;
    }

    public LocalTime getTime() {
        return time;
    }

    public String getTz() {
        return tz;
    }

    public WaitActionType getWaitType() {
        return waitType;
    }

    public void setStatus(WaitActionStatus status) {
        this.status = status;
    }

    public void setTime(LocalTime time) {
        this.time = time;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public void setWaitType(WaitActionType waitType) {
        this.waitType = waitType;
    }

    @Override
    public BaseAutomationAction copy() {
        return new WaitAutomationAction(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.tz);
        // The three values go through Java serialization. The Parcel constructor reads tz,
        // waitType, status and time in exactly this order and casts each one back, so a different
        // order on either side breaks the read.
        dest.writeSerializable(this.waitType);
        dest.writeSerializable(this.status);
        dest.writeSerializable(this.time);
    }

    protected WaitAutomationAction(Parcel in) {
        super(in);
        this.tz = in.readString();
        this.waitType = (WaitActionType) in.readSerializable();
        this.status = (WaitActionStatus) in.readSerializable();
        this.time = (LocalTime) in.readSerializable();
    }

    public static final Parcelable.Creator<WaitAutomationAction> CREATOR = new Parcelable.Creator<WaitAutomationAction>() {
        @Override
        public WaitAutomationAction createFromParcel(Parcel source) {
            return new WaitAutomationAction(source);
        }

        @Override
        public WaitAutomationAction[] newArray(int size) {
            return new WaitAutomationAction[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this compares getClass(), an instance of a subclass never equals a plain
        // WaitAutomationAction.
        if (o == null || getClass() != o.getClass()) return false;
        WaitAutomationAction that = (WaitAutomationAction) o;
        if (waitType != that.waitType) return false;
        if (!Objects.equals(time, that.time)) return false;
        return Objects.equals(tz, that.tz);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects always get equal
        // hash codes.
        return Objects.hash(waitType, time, tz);
    }

}
