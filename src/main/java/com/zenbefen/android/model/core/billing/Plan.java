/*
 * Holds one billing plan: its type, status, period, client, customer and price ids, device, user
 * and admin limits, and timestamps. It passes between Android components as a Parcelable. A new
 * Plan starts as an active FREE plan with 2 devices and 5 users. The copy constructor and clone
 * copy every field. writeToParcel and the private Parcel constructor must handle fields in the
 * same order, storing enums as ordinals and null as -1. Equality looks only at the enums and the
 * two ids.
 */
package com.zenbefen.android.model.core.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Objects;

import app.util.ParcelUtils;

import app.gson.GsonStrategy;

public final class Plan implements Parcelable {

    public static final int DEFAULT_DEVICES_LIMIT = 2;
    public static final int DEFAULT_USERS_LIMIT = 5;

    /**
     * Parcelable requires this; Android rebuilds a Plan through it using the private Parcel
     * constructor.
     */
    public static final Creator<Plan> CREATOR = new Creator<Plan>() {
        @Override
        public Plan createFromParcel(Parcel source) {
            return new Plan(source);
        }

        @Override
        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };

    private PlanType type = PlanType.FREE;
    private PlanStatus status = PlanStatus.ACTIVE;
    private BillingPeriod billingPeriod;
    private ClientType clientType;

    private String customerId;
    private String priceId;

    /**
     * Extra devices on top of devicesLimit; getMaxDeviceLimit adds the two together.
     */
    private int additionalDevices = 0;
    private int devicesLimit = DEFAULT_DEVICES_LIMIT;
    private int usersLimit = DEFAULT_USERS_LIMIT;
    private int adminsLimit = 1;

    private long createdAt;
    private long modifiedAt;
    private long expireAt;

    /**
     * Gson serialization of this flag follows ExcludeFalseBooleanStrategy.
     */
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean hidePlan;

    public Plan() {
    }

    /**
     * Copies field by field. Every field is a primitive, an enum or a String, so the copy shares
     * no mutable state with the source.
     */
    public Plan(Plan plan) {
        this.type = plan.type;
        this.status = plan.status;
        this.billingPeriod = plan.billingPeriod;
        this.clientType = plan.clientType;

        this.customerId = plan.customerId;
        this.priceId = plan.priceId;

        this.additionalDevices = plan.additionalDevices;
        this.devicesLimit = plan.devicesLimit;
        this.usersLimit = plan.usersLimit;
        this.adminsLimit = plan.adminsLimit;

        this.createdAt = plan.createdAt;
        this.modifiedAt = plan.modifiedAt;
        this.expireAt = plan.expireAt;

        this.hidePlan = plan.hidePlan;
    }

    @Override
    public Plan clone() {
        return new Plan(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Plan plan = (Plan) o;
        return type == plan.type
                && status == plan.status
                && billingPeriod == plan.billingPeriod
                && clientType == plan.clientType
                && Objects.equals(customerId, plan.customerId)
                && Objects.equals(priceId, plan.priceId);
    }

    public int getAdditionalDevices() {
        return additionalDevices;
    }

    public int getAdminsLimit() {
        return adminsLimit;
    }

    public BillingPeriod getBillingPeriod() {
        return billingPeriod;
    }

    public ClientType getClientType() {
        return clientType;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getCustomerId() {
        return customerId;
    }

    public int getDevicesLimit() {
        return devicesLimit;
    }

    public long getExpireAt() {
        return expireAt;
    }

    /**
     * Example: 3 additional devices with the default devicesLimit of 2 gives 5.
     */
    public int getMaxDeviceLimit() {
        return additionalDevices + devicesLimit;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public String getPriceId() {
        return priceId;
    }

    public PlanStatus getStatus() {
        return status;
    }

    public PlanType getType() {
        return type;
    }

    public int getUsersLimit() {
        return usersLimit;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, status, billingPeriod, clientType, customerId);
    }

    public boolean isHidePlan() {
        return hidePlan;
    }

    @Override
    public String toString() {
        return "Plan{" +
                "type=" + type +
                ", status=" + status +
                ", billingPeriod=" + billingPeriod +
                ", clientType=" + clientType +
                ", customerId='" + customerId + '\'' +
                ", priceId='" + priceId + '\'' +
                ", additionalDevices=" + additionalDevices +
                ", devicesLimit=" + devicesLimit +
                ", usersLimit=" + usersLimit +
                ", adminsLimit=" + adminsLimit +
                ", createdAt=" + createdAt +
                ", modifiedAt=" + modifiedAt +
                ", expireAt=" + expireAt +
                ", hidePlan=" + hidePlan +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each enum is written as its ordinal, with -1 for null. Reordering or inserting constants
        // in PlanType, PlanStatus, BillingPeriod or ClientType changes what a parcelled number
        // decodes to.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeInt(this.billingPeriod == null ? -1 : this.billingPeriod.ordinal());
        dest.writeInt(this.clientType == null ? -1 : this.clientType.ordinal());

        dest.writeString(this.customerId);
        dest.writeString(this.priceId);

        dest.writeInt(this.additionalDevices);
        dest.writeInt(this.devicesLimit);
        dest.writeInt(this.usersLimit);
        dest.writeInt(this.adminsLimit);

        dest.writeLong(this.createdAt);
        dest.writeLong(this.modifiedAt);
        dest.writeLong(this.expireAt);

        // The private Parcel constructor reads back in exactly this order; adding a field means
        // adding it at the same position on both sides.
        ParcelUtils.writeBoolean(dest, this.hidePlan);
    }

    /**
     * Reads in writeToParcel's order. Field initializers run first, so the FREE and ACTIVE
     * defaults are then overwritten by the parcelled values, null included when -1 was written.
     */
    private Plan(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : PlanType.values()[tmpType];

        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : PlanStatus.values()[tmpStatus];

        int tmpBillingPeriod = in.readInt();
        this.billingPeriod = tmpBillingPeriod == -1 ? null : BillingPeriod.values()[tmpBillingPeriod];

        int tmpClientType = in.readInt();
        this.clientType = tmpClientType == -1 ? null : ClientType.values()[tmpClientType];

        this.customerId = in.readString();
        this.priceId = in.readString();

        this.additionalDevices = in.readInt();
        this.devicesLimit = in.readInt();
        this.usersLimit = in.readInt();
        this.adminsLimit = in.readInt();

        this.createdAt = in.readLong();
        this.modifiedAt = in.readLong();
        this.expireAt = in.readLong();

        this.hidePlan = ParcelUtils.readBoolean(in);
    }
}
