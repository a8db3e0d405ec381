/*
 * Holds a question-and-answer result as one boolean per option, parcelled as a boolean array after
 * the base fields; it is valid whenever the array exists.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

public class QNAFormValueItem extends BaseFormValueItem {

    /**
     * Returns the stored array itself, not a copy, so a caller's edits change this value's
     * contents.
     */
    public boolean[] getSelectedOptions() {
        return selectedOptions;
    }

    private final boolean[] selectedOptions;

    public QNAFormValueItem(int id, boolean[] selectedOptions) {
        super(id, FormValueItemType.QNA_VALUE);
        this.selectedOptions = selectedOptions;
    }

    @Override
    public boolean isValid() {
        // Only a null array fails; an empty array, or one with every entry false, still passes.
        return selectedOptions != null;
    }

    private QNAFormValueItem(Parcel in) {
        super(in);
        // createBooleanArray rebuilds what writeBooleanArray wrote: {true, false} goes out as
        // length 2 and then both entries, and returns unchanged.
        selectedOptions = in.createBooleanArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBooleanArray(selectedOptions);
    }

    public static final Parcelable.Creator<QNAFormValueItem> CREATOR = new Parcelable.Creator<QNAFormValueItem>() {
        @Override
        public QNAFormValueItem createFromParcel(Parcel source) {
            return new QNAFormValueItem(source);
        }

        @Override
        public QNAFormValueItem[] newArray(int size) {
            return new QNAFormValueItem[size];
        }
    };
}
