/*
 * Holds a billing Plan with total user and device counts, and is Parcelable so it can pass between
 * Android components. writeToParcel writes the two counts and then the plan. The protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The public no-argument
 * constructor leaves both counts at zero and the plan null.
 */
package com.zenbefen.android.model.protocol.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.billing.Plan;

/**
 * The plan with user and device counters
 */

public class PlanWithCountersDTO implements Parcelable {

    private int totalUsersCount;
    private int totalDevicesCount;
    private Plan plan;

    public PlanWithCountersDTO() {
    }

    public Plan getPlan() {
        return plan;
    }

    public int getTotalDevicesCount() {
        return totalDevicesCount;
    }

    public int getTotalUsersCount() {
        return totalUsersCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalUsersCount);
        dest.writeInt(this.totalDevicesCount);
        // writeParcelable records the plan's class name, which is why the read side needs Plan's
        // class loader; a null plan round-trips as null.
        dest.writeParcelable(this.plan, flags);
    }

    protected PlanWithCountersDTO(Parcel in) {
        this.totalUsersCount = in.readInt();
        this.totalDevicesCount = in.readInt();
        this.plan = in.readParcelable(Plan.class.getClassLoader());
    }

    public static final Creator<PlanWithCountersDTO> CREATOR = new Creator<PlanWithCountersDTO>() {
        @Override
        public PlanWithCountersDTO createFromParcel(Parcel source) {
            return new PlanWithCountersDTO(source);
        }

        @Override
        public PlanWithCountersDTO[] newArray(int size) {
            return new PlanWithCountersDTO[size];
        }
    };
}
