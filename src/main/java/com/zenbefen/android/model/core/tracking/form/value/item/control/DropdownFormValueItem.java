/*
 * Holds a dropdown answer as one boolean per option, parcelled as a boolean array after the base
 * fields; it is valid whenever the array exists.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

public class DropdownFormValueItem extends BaseFormValueItem {

    /**
     * Returns the stored array itself, the same one passed to the constructor, so any changes a
     * caller makes show up here.
     */
    public boolean[] getSelectedOptions() {
        return selectedOptions;
    }

    private final boolean[] selectedOptions;

    public DropdownFormValueItem(int id, boolean[] selectedOptions) {
        super(id, FormValueItemType.DROPDOWN_VALUE);
        this.selectedOptions = selectedOptions;
    }

    @Override
    public boolean isValid() {
        // Only null is rejected: an empty array, or one with no true entry, still counts as valid.
        return selectedOptions != null;
    }

    private DropdownFormValueItem(Parcel in) {
        super(in);
        selectedOptions = in.createBooleanArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // For example, {false, true, false} goes out as a length of 3 followed by three entries,
        // and createBooleanArray rebuilds the same array.
        dest.writeBooleanArray(selectedOptions);
    }

    public static final Parcelable.Creator<DropdownFormValueItem> CREATOR = new Parcelable.Creator<DropdownFormValueItem>() {
        @Override
        public DropdownFormValueItem createFromParcel(Parcel source) {
            return new DropdownFormValueItem(source);
        }

        @Override
        public DropdownFormValueItem[] newArray(int size) {
            return new DropdownFormValueItem[size];
        }
    };
}
