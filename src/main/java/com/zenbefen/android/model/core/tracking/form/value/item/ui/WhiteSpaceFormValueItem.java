/*
 * Represents a WHITE_SPACE_VALUE form entry that holds no answer. It stores only the base fields,
 * is always valid, and parcels entirely through the base class.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.ui;

import android.os.Parcel;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

public final class WhiteSpaceFormValueItem extends BaseFormValueItem {

    public WhiteSpaceFormValueItem(int trackingStructureId) {
        super(trackingStructureId, FormValueItemType.WHITE_SPACE_VALUE);
    }

    private WhiteSpaceFormValueItem(Parcel in) {
        // Restores only base fields, in step with the inherited writeToParcel, since no extra data
        // is written.
        super(in);
    }

    public static final Creator<WhiteSpaceFormValueItem> CREATOR = new Creator<WhiteSpaceFormValueItem>() {
        @Override
        public WhiteSpaceFormValueItem createFromParcel(Parcel in) {
            return new WhiteSpaceFormValueItem(in);
        }

        @Override
        public WhiteSpaceFormValueItem[] newArray(int size) {
            return new WhiteSpaceFormValueItem[size];
        }
    };

    @Override
    public boolean isValid() {
        return true;
    }

}
