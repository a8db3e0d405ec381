/*
 * Represents a person linked to an organization as a client. It holds contact details, device
 * counts, the link's name, notes and address, and the organization's access grant with its expiry.
 * It passes between Android components as a Parcelable. Copies go through set, which both copy
 * constructors and the static array clone use. Identity is clientOrgId plus email. getDisplayName,
 * matches and isAccessExpired derive display text, filter hits and expiry from the stored fields.
 */
package com.zenbefen.android.model.core.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.AccessPeriod;
import com.zenbefen.android.model.core.enums.UserStatus;
import com.zenbefen.android.model.core.organization.OrgAddress;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.Objects;

import app.util.DateTimeUtils;

import org.apache.commons.lang3.StringUtils;

import app.gson.GsonStrategy;

public class Client implements Parcelable {

    /**
     * A shared zero-length array; with no elements it can be handed out without copying.
     */
    public static Client[] EMPTY = new Client[0];

    private String email;

    private String name;

    private String phoneNumber;

    private UserStatus userStatus;

    private int onlineDevices;
    private int totalDevices;

    //organization link info
    private int clientOrgId;
    private long clientUserId;
    private String clientName;
    private String clientNotes;
    private OrgAddress address;

    //Org access info
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isActive;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean allowAccess;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean allowDeviceControl;

    private AccessPeriod accessPeriod;
    private long expireAt;

    private String token;

    public Client() {
    }

    /**
     * Returns a new array of the same length, with each element copied through the copy
     * constructor and so through set. A null element throws inside set.
     */
    public static Client[] clone(Client[] sources) {
        Client[] clients = new Client[sources.length];
        int i = 0;
        for (Client source : sources) {
            clients[i++] = new Client(source);
        }
        return clients;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this exact order: token, the four strings, the
        // status ordinal (-1 for null), counts, link info, address, the byte-encoded booleans, the
        // access period ordinal, then expireAt.
        dest.writeString(this.token);
        dest.writeString(this.email);
        dest.writeString(this.name);
        dest.writeString(this.phoneNumber);

        dest.writeInt(this.userStatus == null ? -1 : this.userStatus.ordinal());

        dest.writeInt(this.onlineDevices);
        dest.writeInt(this.totalDevices);

        dest.writeInt(this.clientOrgId);
        dest.writeLong(this.clientUserId);
        dest.writeString(this.clientName);
        dest.writeString(this.clientNotes);
        // The address is nested as its own Parcelable; the reader supplies OrgAddress's class
        // loader to rebuild it.
        dest.writeParcelable(this.address, flags);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);

        dest.writeByte(this.allowAccess ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowDeviceControl ? (byte) 1 : (byte) 0);
        dest.writeInt(this.accessPeriod == null ? -1 : this.accessPeriod.ordinal());
        dest.writeLong(this.expireAt);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Client client = (Client) o;
        if (clientOrgId != client.clientOrgId) return false;
        return Objects.equals(email, client.email);
    }

    public AccessPeriod getAccessPeriod() {
        return accessPeriod;
    }

    public OrgAddress getAddress() {
        return address;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientNotes() {
        return clientNotes;
    }

    public int getClientOrgId() {
        return clientOrgId;
    }

    public long getClientUserId() {
        return clientUserId;
    }

    /**
     * Treats null or whitespace-only text as empty. With clientName "Site A" and name "Owner" it
     * returns "Site A (Owner)". With only clientName it returns "Site A", and with only name,
     * "Owner". With neither it returns email, which may itself be null. Locale.ENGLISH keeps the
     * format independent of device settings.
     */
    public String getDisplayName() {
        if (clientName == null || clientName.trim().length() == 0) {
            if (name == null || name.trim().length() == 0) {
                return email;
            }
            return name;
        } else {
            if (name != null && name.trim().length() > 0) {
                return String.format(Locale.ENGLISH, "%s (%s)", clientName, name);
            } else {
                return clientName;
            }
        }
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

    public String getName() {
        return name;
    }

    public int getOnlineDevices() {
        return onlineDevices;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getToken() {
        return token;
    }

    public int getTotalDevices() {
        return totalDevices;
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }

    @Override
    public int hashCode() {
        int result = clientOrgId;
        result = 31 * result + (email != null ? email.hashCode() : 0);
        return result;
    }

    /**
     * PERMANENT access never expires. Any other period, including a null accessPeriod, counts as
     * expired once the current time passes the expiry. The clock is read on each call, so the
     * result can change between calls.
     */
    public boolean isAccessExpired() {
        return accessPeriod != AccessPeriod.PERMANENT && ZonedDateTime.now().isAfter(getExpiresAtTime());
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
     * Runs a case-sensitive substring search over the five text fields, then the address.
     * StringUtils.contains returns false when either side is null, so a null query can match only
     * through the address. An empty query matches any non-null field.
     */
    public boolean matches(String filterQuery) {
        if (StringUtils.contains(name, filterQuery)
                || StringUtils.contains(email, filterQuery)
                || StringUtils.contains(phoneNumber, filterQuery)
                || StringUtils.contains(clientName, filterQuery)
                || StringUtils.contains(clientNotes, filterQuery)) {
            return true;
        }

        if (address != null && address.matches(filterQuery)) {
            return true;
        }

        return false;
    }

    /**
     * Copies every field from client. Only address gets a new OrgAddress built from the source's
     * rather than the same reference. A null client throws at the first read.
     */
    public void set(Client client) {
        this.email = client.email;
        this.name = client.name;
        this.phoneNumber = client.phoneNumber;
        this.userStatus = client.userStatus;

        this.onlineDevices = client.onlineDevices;
        this.totalDevices = client.totalDevices;

        this.clientOrgId = client.clientOrgId;
        this.clientUserId = client.clientUserId;
        this.clientName = client.clientName;
        this.clientNotes = client.clientNotes;
        this.address = client.address == null ? null : new OrgAddress(client.address);
        this.isActive = client.isActive;

        this.token = client.token;

        this.allowAccess = client.allowAccess;
        this.allowDeviceControl = client.allowDeviceControl;
        this.accessPeriod = client.accessPeriod;
        this.expireAt = client.expireAt;
    }

    public void setAddress(OrgAddress address) {
        this.address = address;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientNotes(String clientNotes) {
        this.clientNotes = clientNotes;
    }

    /**
     * Lists clientOrgId twice and omits allowAccess, allowDeviceControl, accessPeriod and
     * expireAt.
     */
    @Override
    public String toString() {
        return "Client{" +
                "email='" + email + '\'' +
                ", clientOrgId='" + clientOrgId + '\'' +
                ", clientUserId='" + clientUserId + '\'' +
                ", name='" + name + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", userStatus=" + userStatus +
                ", onlineDevices=" + onlineDevices +
                ", totalDevices=" + totalDevices +
                ", orgId=" + clientOrgId +
                ", clientName='" + clientName + '\'' +
                ", clientNotes='" + clientNotes + '\'' +
                ", address=" + address +
                ", isActive=" + isActive +
                ", token=" + token +
                '}';
    }

    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel source) {
            return new Client(source);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };

    public Client(Client source) {
        set(source);
    }

    /**
     * Copies source, then replaces only the email. This changes the copy's equality identity,
     * since equals uses email.
     */
    public Client(Client source, String email) {
        set(source);
        this.email = email;
    }

    /**
     * Mirrors writeToParcel's order. An ordinal of -1 restores null for userStatus and
     * accessPeriod; any other value indexes values() directly.
     */
    protected Client(Parcel in) {
        this.token = in.readString();
        this.email = in.readString();
        this.name = in.readString();
        this.phoneNumber = in.readString();

        int tmpUserStatus = in.readInt();
        this.userStatus = tmpUserStatus == -1 ? null : UserStatus.values()[tmpUserStatus];

        this.onlineDevices = in.readInt();
        this.totalDevices = in.readInt();

        this.clientOrgId = in.readInt();
        this.clientUserId = in.readLong();
        this.clientName = in.readString();
        this.clientNotes = in.readString();
        this.address = in.readParcelable(OrgAddress.class.getClassLoader());
        this.isActive = in.readByte() != 0;

        this.allowAccess = in.readByte() != 0;
        this.allowDeviceControl = in.readByte() != 0;

        int tmpClientAccessPeriod = in.readInt();
        this.accessPeriod = tmpClientAccessPeriod == -1 ? null : AccessPeriod.values()[tmpClientAccessPeriod];
        this.expireAt = in.readLong();
    }
}
