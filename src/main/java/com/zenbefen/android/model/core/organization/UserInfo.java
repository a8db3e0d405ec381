/*
 * Carries a user's id, name, email, role id, status and last login time. It also holds a role name
 * and location names, which no constructor sets and which reach the object only through a Parcel.
 * Identity rests on the id alone: equals, hashCode and the static find all compare ids only, so
 * two records with the same id but different details count as equal. Fields are written to and
 * read from a Parcel in one fixed order.
 */
package com.zenbefen.android.model.core.organization;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.core.enums.UserStatus;

import java.util.Arrays;

public class UserInfo implements Parcelable {

    private long id;
    private String name;
    private String email;
    private int roleId;
    private UserStatus status;
    private long lastLoggedAt;

    private String roleName;
    private String[] locationNames;

    public UserInfo() {
    }

    public UserInfo(long id, String name, String email, int roleId, UserStatus status, long lastLoggedAt) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.roleId = roleId;
        this.status = status;
        this.lastLoggedAt = lastLoggedAt;
    }

    /**
     * Returns the first entry whose id matches, or null when the array is null or holds no match.
     */
    public static UserInfo find(UserInfo[] userInfos, long userId) {
        if (userInfos == null) {
            return null;
        }

        for (UserInfo userInfo : userInfos) {
            if (userInfo.id == userId) {
                return userInfo;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Exact class comparison keeps subclass instances unequal to a plain UserInfo even when
        // the ids match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        UserInfo userInfo = (UserInfo) obj;

        return id == userInfo.id;
    }

    public String getEmail() {
        return email;
    }

    public long getId() {
        return id;
    }

    public long getLastLoggedAt() {
        return lastLoggedAt;
    }

    public String[] getLocationNames() {
        return locationNames;
    }

    public String getName() {
        return name;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a user with an empty name shows the
     * email, which may itself be null.
     */
    public String getNameOrEmail() {
        return TextUtils.isEmpty(name) ? email : name;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public UserStatus getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, the same as
        // Long.hashCode; for example, id 1 gives 1. Equal ids always give equal hashes, which
        // matches equals.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", roleId=" + roleId +
                ", status=" + status +
                ", lastLoggedAt=" + lastLoggedAt +
                ", roleName='" + roleName + '\'' +
                ", locationNames=" + Arrays.toString(locationNames) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeInt(this.roleId);
        // Status goes as its ordinal, with -1 for null, and is read back by indexing
        // UserStatus.values(). So the enum's constant order must be the same wherever the parcel
        // is read.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeLong(this.lastLoggedAt);
        dest.writeString(this.roleName);
        dest.writeStringArray(this.locationNames);
    }

    protected UserInfo(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.email = in.readString();
        this.roleId = in.readInt();
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : UserStatus.values()[tmpStatus];
        this.lastLoggedAt = in.readLong();
        this.roleName = in.readString();
        this.locationNames = in.createStringArray();
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

}
