/*
 * Represents a SECTION_TEXT_VALUE form entry that carries no answer of its own. It therefore holds
 * only the base fields, is always valid, and parcels through the base class alone.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.ui;

import android.os.Parcel;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

public final class SectionTextFormValueItem extends BaseFormValueItem {

    public SectionTextFormValueItem(int trackingStructureId) {
        super(trackingStructureId, FormValueItemType.SECTION_TEXT_VALUE);
    }

    private SectionTextFormValueItem(Parcel in) {
        // Reads nothing beyond the base fields, because writeToParcel is not overridden and the
        // base write and read stay in step.
        super(in);
    }

    public static final Creator<SectionTextFormValueItem> CREATOR = new Creator<SectionTextFormValueItem>() {
        @Override
        public SectionTextFormValueItem createFromParcel(Parcel in) {
            return new SectionTextFormValueItem(in);
        }

        @Override
        public SectionTextFormValueItem[] newArray(int size) {
            return new SectionTextFormValueItem[size];
        }
    };

    @Override
    public boolean isValid() {
        return true;
    }

}
