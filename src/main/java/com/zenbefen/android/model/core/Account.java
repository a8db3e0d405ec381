/*
 * Holds a user account's profile, role and flags, builds a UserInfo snapshot from it, and moves it
 * between Android components as a Parcelable. The copy constructor, which clone uses, makes a full
 * copy. copy(Account) refreshes only the editable profile fields on an existing instance. equals
 * compares the id and profile fields while hashCode uses only the id, so equal accounts always
 * hash alike. writeToParcel and the Parcel constructor must write and read the fields in the same
 * order, including the boolean encoding that depends on the Android release.
 */
package com.zenbefen.android.model.core;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.zenbefen.android.model.core.enums.UserStatus;
import com.zenbefen.android.model.core.organization.OrgAddress;
import com.zenbefen.android.model.core.organization.UserInfo;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.HashMap;
import java.util.Objects;

import app.gson.GsonStrategy;

public class Account implements Parcelable {

    private long id;
    private String name;
    private String tz;
    private int roleId;
    private String title;
    private String nickname;
    private String phoneNumber;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isPartnerUser;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isDev;

    private String email;
    private int orgId;
    private HashMap<String, String> customFields;
    private OrgAddress address;

    /**
     * True for partner users and for super admins (roleId 0); either one is enough.
     */
    public boolean canViewClientList() {
        return isPartnerUser() || isSuperAdmin();
    }

    public OrgAddress getAddress() {
        return address;
    }

    public HashMap<String, String> getCustomFields() {
        return customFields;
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

    public String getNickname() {
        return nickname;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getTitle() {
        return title;
    }

    public String getTz() {
        return tz;
    }

    public boolean isPartnerUser() {
        return isPartnerUser;
    }

    public boolean isDeveloper() {
        return isDev;
    }

    /**
     * Only role id 0 counts. Because roleId defaults to 0, an account whose role was never
     * assigned also answers true.
     */
    public boolean isSuperAdmin() {
        return roleId == 0;
    }

    public void setAddress(OrgAddress address) {
        this.address = address;
    }

    public void setDeveloper(boolean dev) {
        isDev = dev;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPartnerUser(boolean partnerUser) {
        isPartnerUser = partnerUser;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    /**
     * Builds the snapshot from id, name, email and roleId only. It is always marked Active and
     * stamped with the current wall-clock time in milliseconds.
     */
    public UserInfo toUserInfo() {
        return new UserInfo(id, name, email, roleId,
                UserStatus.Active, System.currentTimeMillis());
    }

    /* Constructors */

    public Account() {
    }

    /**
     * A null source leaves every field at its default. Strings and primitives are taken over
     * directly, while customFields and address get fresh copies so edits to the copy's map do not
     * reach the source's map.
     */
    public Account(Account account) {
        if (account != null) {
            id = account.id;
            email = account.email;
            tz = account.tz;
            roleId = account.roleId;
            orgId = account.orgId;
            name = account.name;
            title = account.title;
            nickname = account.nickname;
            phoneNumber = account.phoneNumber;
            isPartnerUser = account.isPartnerUser;
            isDev = account.isDev;
            if (account.customFields == null) {
                customFields = null;
            } else {
                customFields = new HashMap<>(account.customFields);
            }
            address = account.address != null ? new OrgAddress(account.address) : null;
        }
    }

    /**
     * Refreshes only the profile fields; id, email, roleId, orgId and isPartnerUser keep their
     * current values. A null argument throws NullPointerException, unlike the copy constructor,
     * which tolerates null.
     */
    public void copy(Account account) {
        tz = account.tz;
        name = account.name;
        title = account.title;
        nickname = account.nickname;
        phoneNumber = account.phoneNumber;
        isDev = account.isDev;
        if (account.customFields == null) {
            customFields = null;
        } else {
            customFields = new HashMap<>(account.customFields);
        }
        address = account.address != null ? new OrgAddress(account.address) : null;
    }

    @NonNull
    @Override
    public Account clone() {
        // Delegates to the copy constructor rather than Object.clone, so the map and the address
        // are copied as that constructor does.
        return new Account(this);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Requires an exact class match, not instanceof, so an instance of a subclass never equals
        // an Account.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        Account account = (Account) object;

        // tz, roleId, email, orgId and isPartnerUser are not compared, so accounts that differ
        // only in those fields are equal.
        if (id != account.id) {
            return false;
        }
        if (!Objects.equals(name, account.name)) {
            return false;
        }
        if (!Objects.equals(title, account.title)) {
            return false;
        }
        if (!Objects.equals(nickname, account.nickname)) {
            return false;
        }
        if (!Objects.equals(phoneNumber, account.phoneNumber)) {
            return false;
        }
        if (!Objects.equals(customFields, account.customFields)) {
            return false;
        }
        if (!Objects.equals(address, account.address)) {
            return false;
        }

        return isDev == account.isDev;
    }

    @Override
    public int hashCode() {
        // Casting the long keeps its low 32 bits: id 4294967301 (2^32 + 5) hashes to 5. Accounts
        // equal under equals share an id and therefore a hash.
        return (int) id;
    }

    @Override
    public String toString() {
        return "Account{" +
                "name='" + name + '\'' +
                ", tz='" + tz + '\'' +
                ", roleId=" + roleId +
                ", email='" + email + '\'' +
                ", orgId=" + orgId +
                ", title='" + title + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", isPartnerUser='" + isPartnerUser + '\'' +
                ", isDev='" + isDev + '\'' +
                '}';
    }

    /* Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        dst.writeLong(id);
        dst.writeString(email);
        dst.writeString(tz);
        dst.writeInt(roleId);
        dst.writeInt(orgId);
        dst.writeString(name);
        dst.writeString(title);
        dst.writeString(nickname);
        dst.writeString(phoneNumber);

        // customFields goes through Java serialization and may be null; address is written as a
        // nested Parcelable.
        dst.writeSerializable(customFields);
        dst.writeParcelable(address, flags);

        // From Android Q, Parcel has native boolean methods; older releases store each flag as a
        // single byte instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dst.writeBoolean(isPartnerUser);
            dst.writeBoolean(isDev);
        } else {
            // This pre-Q encoding writes true as 0 and false as 1. The Parcel constructor reads 0
            // back as true, so both sides must change together.
            dst.writeByte(isPartnerUser ? (byte) 0 : 1);
            dst.writeByte(isDev ? (byte) 0 : 1);
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; any reordering there must be
     * mirrored here.
     */
    protected Account(Parcel in) {
        id = in.readLong();
        email = in.readString();
        tz = in.readString();
        roleId = in.readInt();
        orgId = in.readInt();
        name = in.readString();
        title = in.readString();
        nickname = in.readString();
        phoneNumber = in.readString();

        customFields = (HashMap<String, String>) in.readSerializable();
        // The OrgAddress class loader is needed so the nested parcelable can be recreated.
        address = in.readParcelable(OrgAddress.class.getClassLoader());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isPartnerUser = in.readBoolean();
            isDev = in.readBoolean();
        } else {
            isPartnerUser = in.readByte() == (byte) 0;
            isDev = in.readByte() == (byte) 0;
        }
    }

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

}
