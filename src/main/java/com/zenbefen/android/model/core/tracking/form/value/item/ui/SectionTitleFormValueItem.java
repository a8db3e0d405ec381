/*
 * Represents a SECTION_TITLE_VALUE form entry with no answer of its own. It keeps only the base
 * fields, always reports valid, and relies on the base class for parcelling.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.ui;

import android.os.Parcel;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

public final class SectionTitleFormValueItem extends BaseFormValueItem {

    public SectionTitleFormValueItem(int trackingStructureId) {
        super(trackingStructureId, FormValueItemType.SECTION_TITLE_VALUE);
    }

    private SectionTitleFormValueItem(Parcel in) {
        // Reads only the base fields; no override of writeToParcel adds anything extra, so the two
        // sides of the parcel match.
        super(in);
    }

    public static final Creator<SectionTitleFormValueItem> CREATOR = new Creator<SectionTitleFormValueItem>() {
        @Override
        public SectionTitleFormValueItem createFromParcel(Parcel in) {
            return new SectionTitleFormValueItem(in);
        }

        @Override
        public SectionTitleFormValueItem[] newArray(int size) {
            return new SectionTitleFormValueItem[size];
        }
    };

    @Override
    public boolean isValid() {
        return true;
    }

}
