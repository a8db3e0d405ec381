/*
 * Holds a checkbox answer as a single boolean that is always valid. It is parcelled after the base
 * fields, in a format chosen by the running SDK level.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.control;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

public class CheckboxFormValueItem extends BaseFormValueItem {

    public boolean isSelected() {
        return isSelected;
    }

    private final boolean isSelected;

    public CheckboxFormValueItem(int id, boolean isSelected) {
        super(id, FormValueItemType.CHECKBOX_VALUE);
        this.isSelected = isSelected;
    }

    /**
     * Any checkbox state, checked or not, counts as an answer, so this returns true
     * unconditionally.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    private CheckboxFormValueItem(Parcel in) {
        super(in);
        // Parcel.readBoolean exists only from Android Q; below that, the flag travels as an int.
        // The writer and reader test the same SDK level, so on one device both sides agree.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isSelected = in.readBoolean();
        } else {
            // Only 1 reads as true; writing gives 1 for true and 0 for false, so a round trip
            // keeps the value.
            isSelected = in.readInt() == 1;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(isSelected);
        } else {
            dest.writeInt(isSelected ? 1 : 0);
        }
    }

    public static final Parcelable.Creator<CheckboxFormValueItem> CREATOR = new Parcelable.Creator<CheckboxFormValueItem>() {
        @Override
        public CheckboxFormValueItem createFromParcel(Parcel source) {
            return new CheckboxFormValueItem(source);
        }

        @Override
        public CheckboxFormValueItem[] newArray(int size) {
            return new CheckboxFormValueItem[size];
        }
    };
}
