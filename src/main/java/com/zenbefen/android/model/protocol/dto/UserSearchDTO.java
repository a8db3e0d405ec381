/*
 * Represents one user row from a user search, with organization and status details, and is
 * Parcelable. The copy constructor duplicates every field and creates a fresh OrgAddress instead
 * of sharing the original. equals and hashCode use only id, so two results with the same id are
 * equal even if their other fields differ. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.zenbefen.android.model.protocol.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.UserStatus;
import com.zenbefen.android.model.core.organization.OrgAddress;

/**
 * User Search response DTO
 *
 */
public class UserSearchDTO implements Parcelable {

    /**
     * A zero-length array that callers can share instead of allocating a new empty one.
     */
    public static UserSearchDTO[] EMPTY = new UserSearchDTO[0];

    private long id;
    private String name;
    private String clientName;
    private String clientNotes;
    private String email;
    private String country;
    private int orgId;
    private String roleName;
    private String orgName;
    private int orgDevicesCount;
    private OrgAddress address;
    private UserStatus status;
    private long registeredAt;

    /**
     * Strings and the status enum are immutable, so only address needs a new object; a null
     * address stays null.
     */
    public UserSearchDTO(UserSearchDTO that) {
        this.id = that.id;
        this.name = that.name;
        this.clientName = that.clientName;
        this.clientNotes = that.clientNotes;
        this.email = that.email;
        this.country = that.country;
        this.orgId = that.orgId;
        this.roleName = that.roleName;
        this.orgName = that.orgName;
        this.address = that.address == null ? null : new OrgAddress(that.address);
        this.status = that.status;
        this.orgDevicesCount = that.orgDevicesCount;
        this.registeredAt= that.registeredAt;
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

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrgDevicesCount() {
        return orgDevicesCount;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public long getRegisteredAt() {
        return registeredAt;
    }

    public String getRoleName() {
        return roleName;
    }

    public UserStatus getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a plain UserSearchDTO,
        // even when the ids match.
        if (o == null || getClass() != o.getClass()) return false;
        UserSearchDTO that = (UserSearchDTO) o;
        // Only id is compared, which matches hashCode.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves. For example, id 5
        // hashes to 5, and id 1L<<32 gives (2^32 ^ 1), which truncates to 1.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order (email comes before clientName). The
        // Parcel constructor follows this write order, not the declarations.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.clientName);
        dest.writeString(this.clientNotes);
        dest.writeString(this.country);
        dest.writeInt(this.orgId);
        dest.writeString(this.roleName);
        dest.writeString(this.orgName);
        // status is written as its ordinal, or -1 for null; the first UserStatus constant becomes
        // 0.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeInt(this.orgDevicesCount);
        dest.writeLong(this.registeredAt);
        // address goes last, with its class name, and is read back with OrgAddress's class loader.
        dest.writeParcelable(this.address, 0);
    }

    /**
     * Leaves every field at its default: zero ids, counts and registeredAt, and null strings,
     * address and status.
     */
    public UserSearchDTO() {}

    private UserSearchDTO(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.email = in.readString();
        this.clientName = in.readString();
        this.clientNotes = in.readString();
        this.country = in.readString();
        this.orgId = in.readInt();
        this.roleName = in.readString();
        this.orgName = in.readString();
        int tmpStatus = in.readInt();
        // -1 decodes to null; other values index UserStatus.values(), so they depend on the
        // constant order at write time.
        this.status = tmpStatus == -1 ? null : UserStatus.values()[tmpStatus];
        this.orgDevicesCount = in.readInt();
        this.registeredAt = in.readLong();
        this.address = in.readParcelable(OrgAddress.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserSearchDTO> CREATOR = new Parcelable.Creator<UserSearchDTO>() {
        @Override
        public UserSearchDTO createFromParcel(Parcel source) {
            return new UserSearchDTO(source);
        }

        @Override
        public UserSearchDTO[] newArray(int size) {
            return new UserSearchDTO[size];
        }
    };
}
