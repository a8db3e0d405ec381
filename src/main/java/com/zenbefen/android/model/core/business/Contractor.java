/*
 * Holds an organization's access grant and contact details: name, logo URL, address and phone,
 * with the access flags, period, expiry, active state and token. It passes between Android
 * components as a Parcelable. set, the copy constructor and clone copy the same eleven fields and
 * share the address reference. Equality covers the access flags, expiry, active state, email and
 * period, while hashCode uses only email.
 */
package com.zenbefen.android.model.core.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.AccessPeriod;
import com.zenbefen.android.model.core.organization.OrgAddress;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Objects;

import app.util.DateTimeUtils;

import app.gson.GsonStrategy;

public class Contractor implements Parcelable {

    //Org access info
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean allowAccess;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean allowDeviceControl;

    private String email;
    private String token;
    private long expireAt;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isActive;

    private String orgName;
    private String logoUrl;
    private OrgAddress address;
    private String phoneNumber;
    private AccessPeriod accessPeriod;

    public Contractor() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores token, orgName, logoUrl, address and phoneNumber. hashCode uses email alone, which
     * stays consistent because equal contractors always have equal emails.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Contractor contractor = (Contractor) o;
        if (allowAccess != contractor.allowAccess) return false;
        if (allowDeviceControl != contractor.allowDeviceControl) return false;
        if (expireAt != contractor.expireAt) return false;
        if (isActive != contractor.isActive) return false;
        if (!Objects.equals(email, contractor.email)) return false;
        return accessPeriod == contractor.accessPeriod;
    }

    public AccessPeriod getAccessPeriod() {
        return accessPeriod;
    }

    public OrgAddress getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public long getExpireAt() {
        return expireAt;
    }

    /**
     * Converts expireAt through DateTimeUtils.epochMillisToZone using the device's current default
     * zone.
     */
    public ZonedDateTime getExpiresAtTime() {
        return DateTimeUtils.epochMillisToZone(expireAt, ZoneId.systemDefault());
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int hashCode() {
        return email != null ? email.hashCode() : 0;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isAllowAccess() {
        return allowAccess;
    }

    public boolean isAllowDeviceControl() {
        return allowDeviceControl;
    }

    /**
     * Copies every field. The address is assigned by reference, so this object and the source
     * share one OrgAddress, unlike Client.set.
     */
    public void set(Contractor source) {
        this.allowAccess = source.allowAccess;
        this.allowDeviceControl = source.allowDeviceControl;
        this.email = source.email;
        this.token = source.token;
        this.expireAt = source.expireAt;
        this.isActive = source.isActive;
        this.orgName = source.orgName;
        this.logoUrl = source.logoUrl;
        this.address = source.address;
        this.phoneNumber = source.phoneNumber;
        this.accessPeriod = source.accessPeriod;
    }

    /**
     * These setters change only access-grant fields, and each of those takes part in equals, so
     * calling one can make a previously equal copy unequal.
     */
    public void setAccessPeriod(AccessPeriod accessPeriod) {
        this.accessPeriod = accessPeriod;
    }

    public void setAllowAccess(boolean allowAccess) {
        this.allowAccess = allowAccess;
    }

    public void setAllowDeviceControl(boolean allowDeviceControl) {
        this.allowDeviceControl = allowDeviceControl;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.allowAccess ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowDeviceControl ? (byte) 1 : (byte) 0);

        dest.writeString(this.email);
        dest.writeString(this.token);
        dest.writeLong(this.expireAt);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeString(this.orgName);
        dest.writeString(this.logoUrl);
        dest.writeParcelable(this.address, flags);
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.accessPeriod == null ? -1 : this.accessPeriod.ordinal());
    }

    public static final Creator<Contractor> CREATOR = new Creator<Contractor>() {
        @Override
        public Contractor createFromParcel(Parcel source) {
            return new Contractor(source);
        }

        @Override
        public Contractor[] newArray(int size) {
            return new Contractor[size];
        }
    };

    /**
     * Repeats set's assignments; a new field must be added here and in set, or copies will
     * silently drop it.
     */
    public Contractor(Contractor source) {
        this.allowAccess = source.allowAccess;
        this.allowDeviceControl = source.allowDeviceControl;
        this.email = source.email;
        this.token = source.token;
        this.expireAt = source.expireAt;
        this.isActive = source.isActive;
        this.orgName = source.orgName;
        this.logoUrl = source.logoUrl;
        this.address = source.address;
        this.phoneNumber = source.phoneNumber;
        this.accessPeriod = source.accessPeriod;
    }

    @Override
    public Contractor clone() {
        return new Contractor(this);
    }

    /**
     * Reads in writeToParcel's order. Any nonzero byte restores true, and an ordinal of -1
     * restores a null accessPeriod.
     */
    protected Contractor(Parcel in) {
        this.allowAccess = in.readByte() != 0;
        this.allowDeviceControl = in.readByte() != 0;
        this.email = in.readString();
        this.token = in.readString();
        this.expireAt = in.readLong();
        this.isActive = in.readByte() != 0;
        this.orgName = in.readString();
        this.logoUrl = in.readString();
        this.address = in.readParcelable(OrgAddress.class.getClassLoader());
        this.phoneNumber = in.readString();
        int tmpAccessPeriod = in.readInt();
        this.accessPeriod = tmpAccessPeriod == -1 ? null : AccessPeriod.values()[tmpAccessPeriod];
    }
}
