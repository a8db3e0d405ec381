/*
 * Models a role as an id, a name and three int permission masks, parcelled in a fixed field order
 * and copied through clone. hasPermission picks the mask for the permission's group and tests the
 * permission's bits against it.
 */
package com.zenbefen.android.model.core.permissions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's role in an organization: its permissions are bit masks, one per PermissionGroup.
 */
public class Role implements Parcelable, Cloneable {

    /** No role: it has no permission. */
    public static final Role NONE = new Role(-1, "", 0, 0, 0);

    private int id;
    private String name;
    /**
     * Each mask belongs to one PermissionGroup, and hasPermission chooses which mask to read by
     * the permission's group field.
     */
    private int permissionGroup1;
    private int permissionGroup2;
    private int permissionGroup3;

    public Role() {
    }

    public Role(int id, String name, int permissionGroup1, int permissionGroup2, int permissionGroup3) {
        this.id = id;
        this.name = name;
        this.permissionGroup1 = permissionGroup1;
        this.permissionGroup2 = permissionGroup2;
        this.permissionGroup3 = permissionGroup3;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: id, name, then the three
     * masks.
     */
    protected Role(Parcel in) {
        id = in.readInt();
        name = in.readString();
        permissionGroup1 = in.readInt();
        permissionGroup2 = in.readInt();
        permissionGroup3 = in.readInt();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * True when the permission's bit is set in the mask of the permission's group.
     */
    public boolean hasPermission(Permission permission) {
        // A permission may span several bits and needs all of them. With mask 6 (binary 110), code
        // 2 gives 6 & 2 = 2, which matches, while code 3 gives 6 & 3 = 2, not 3, so it fails.
        int mask;
        switch (permission.group) {
            case PermissionGroup.GROUP1:
                mask = permissionGroup1;
                break;
            case PermissionGroup.GROUP2:
                mask = permissionGroup2;
                break;
            case PermissionGroup.GROUP3:
                mask = permissionGroup3;
                break;
            // A group outside the three known ones grants nothing.
            default:
                return false;
        }
        return (mask & permission.code) == permission.code;
    }

    @Override
    public Role clone() {
        // Builds the copy through the constructor rather than Object.clone, so no
        // CloneNotSupportedException can arise and the masks are copied by value.
        return new Role(id, name, permissionGroup1, permissionGroup2, permissionGroup3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(permissionGroup1);
        dest.writeInt(permissionGroup2);
        dest.writeInt(permissionGroup3);
    }

    public static final Creator<Role> CREATOR = new Creator<Role>() {
        @Override
        public Role createFromParcel(Parcel in) {
            return new Role(in);
        }

        @Override
        public Role[] newArray(int size) {
            return new Role[size];
        }
    };
}
