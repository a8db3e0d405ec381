/*
 * Represents a SEPARATOR_VALUE form entry without any answer data. It stores just the base fields,
 * is always valid, and leaves parcelling entirely to the base class.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.ui;

import android.os.Parcel;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

public final class SeparatorLineFormValueItem extends BaseFormValueItem {

    public SeparatorLineFormValueItem(int trackingStructureId) {
        super(trackingStructureId, FormValueItemType.SEPARATOR_VALUE);
    }

    private SeparatorLineFormValueItem(Parcel in) {
        // Consumes only what the base writeToParcel wrote, since this class adds no fields and no
        // write override.
        super(in);
    }

    public static final Creator<SeparatorLineFormValueItem> CREATOR = new Creator<SeparatorLineFormValueItem>() {
        @Override
        public SeparatorLineFormValueItem createFromParcel(Parcel in) {
            return new SeparatorLineFormValueItem(in);
        }

        @Override
        public SeparatorLineFormValueItem[] newArray(int size) {
            return new SeparatorLineFormValueItem[size];
        }
    };

    @Override
    public boolean isValid() {
        return true;
    }

}
