/*
 * Defines a SECTION_TITLE form item with no extra fields; its title and all parcel data are
 * handled by BaseFormItem.
 */
package com.zenbefen.android.model.core.tracking.form.item.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;

public final class SectionTitleFormItem extends BaseFormItem {

    /**
     * Hands the title, the SECTION_TITLE type and a fixed true flag to the base constructor.
     */
    public SectionTitleFormItem(int id, String title) {
        super(id, FormItemType.SECTION_TITLE, title, true);
    }

    public SectionTitleFormItem() {
        super(FormItemType.SECTION_TITLE);
    }

    /**
     * Delegates reading entirely to the base because this class writes nothing beyond what
     * BaseFormItem writes.
     */
    private SectionTitleFormItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SectionTitleFormItem> CREATOR = new Parcelable.Creator<SectionTitleFormItem>() {
        @Override
        public SectionTitleFormItem createFromParcel(Parcel in) {
            return new SectionTitleFormItem(in);
        }

        @Override
        public SectionTitleFormItem[] newArray(int size) {
            return new SectionTitleFormItem[size];
        }
    };
}
