/*
 * Describes a dropdown control in a tracking form: a string array of options and a flag allowing
 * more than one selection. writeToParcel appends the options array and the flag after the base
 * fields, and the private Parcel constructor, used by CREATOR, reads the array back as a new array
 * and then the flag.
 */
package com.zenbefen.android.model.core.tracking.form.item.control;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseControlFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.gson.GsonStrategy;

public final class DropdownFormItem extends BaseControlFormItem {

    /**
     * May be null; writeStringArray and createStringArray carry a null array through the parcel as
     * null.
     */
    private String[] options;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean allowMultipleSelection;

    /**
     * Returns the stored array itself, so changes by a caller alter this item.
     */
    public String[] getOptions() {
        return options;
    }

    public boolean isAllowMultipleSelection() {
        return allowMultipleSelection;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(this.options);
        // API 29 and later use writeBoolean, older levels a 1/0 byte; the reader checks the same
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(this.allowMultipleSelection);
        } else {
            dest.writeByte(this.allowMultipleSelection ? (byte) 1 : (byte) 0);
        }
    }

    /**
     * hint is stored as the base name.
     */
    public DropdownFormItem(int id, String hint, boolean isRequired, String[] options, boolean allowMultipleSelection,
                            String description) {
        super(id, FormItemType.DROPDOWN, hint, isRequired, description);
        this.options = options;
        this.allowMultipleSelection = allowMultipleSelection;
    }

    public DropdownFormItem() {
        super(FormItemType.DROPDOWN);
    }

    private DropdownFormItem(Parcel in) {
        super(in);
        this.options = in.createStringArray();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.allowMultipleSelection = in.readBoolean();
        } else {
            this.allowMultipleSelection = in.readByte() != 0;
        }
    }

    public static final Parcelable.Creator<DropdownFormItem> CREATOR = new Parcelable.Creator<DropdownFormItem>() {
        @Override
        public DropdownFormItem createFromParcel(Parcel source) {
            return new DropdownFormItem(source);
        }

        @Override
        public DropdownFormItem[] newArray(int size) {
            return new DropdownFormItem[size];
        }
    };
}
