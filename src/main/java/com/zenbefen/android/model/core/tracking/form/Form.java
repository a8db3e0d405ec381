/*
 * Holds a form's metadata and its array of BaseFormItem entries, and sends them through a Parcel.
 * writeToParcel and the parcel constructor must visit the fields in exactly the same order: id,
 * three strings, the item count and items, the owner id, three strings, then createdAt. The item
 * array is written with a length prefix that uses -1 for null, so an absent array and an empty one
 * stay distinct after unparceling.
 */
package com.zenbefen.android.model.core.tracking.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseFormItem;

/**
 * model. Form.
 */

@SuppressWarnings({"unused", "WeakerAccess"})
public final class Form implements Parcelable {

    public static final Creator<Form> CREATOR = new Creator<Form>() {
        @Override
        public Form createFromParcel(Parcel source) {
            return new Form(source);
        }

        @Override
        public Form[] newArray(int size) {
            return new Form[size];
        }
    };

    private int id;

    private String name;
    private String description;
    private String actionButtonName;

    // Can be null; the parcel format keeps null apart from an empty array.
    private BaseFormItem[] items;

    private long ownerId;
    private String ownerName;
    private String ownerEmail;
    private String successMessage;

    private long createdAt;

    // Leaves every field at its default: zero for the numbers and null for the strings and items.
    public Form() {
    }

    protected Form(Parcel in) {
        this.id = in.readInt();

        this.name = in.readString();
        this.description = in.readString();
        this.actionButtonName = in.readString();

        // A count of -1 from writeToParcel skips this block and leaves items null, while a count
        // of zero creates an empty array.
        int itemsCount = in.readInt();
        if (itemsCount >= 0) {
            this.items = new BaseFormItem[itemsCount];
            for (int i = 0; i < itemsCount; i++) {
                // Restores each item's concrete class from the name that writeParcelable stored,
                // using BaseFormItem's class loader; a null item comes back as null.
                this.items[i] = in.readParcelable(BaseFormItem.class.getClassLoader());
            }
        }

        this.ownerId = in.readLong();
        this.ownerName = in.readString();
        this.ownerEmail = in.readString();
        this.successMessage = in.readString();

        this.createdAt = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getActionButtonName() {
        return actionButtonName;
    }

    // Returns the internal array, not a copy.
    public BaseFormItem[] getItems() {
        return items;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);

        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.actionButtonName);

        // -1 marks a null array, matching the itemsCount check in the parcel constructor.
        if (items == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(items.length);
            for (BaseFormItem item : items) {
                // writeParcelable stores each item's class name before its data, so subclasses of
                // BaseFormItem come back as the same type.
                dest.writeParcelable(item, flags);
            }
        }

        dest.writeLong(this.ownerId);
        dest.writeString(this.ownerName);
        dest.writeString(this.ownerEmail);
        dest.writeString(this.successMessage);

        dest.writeLong(this.createdAt);
    }


}
