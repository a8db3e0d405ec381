/*
 * Defines a SECTION_TEXT form item that adds no fields of its own, so all of its state and parcel
 * data live in BaseFormItem.
 */
package com.zenbefen.android.model.core.tracking.form.item.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;

public final class SectionTextFormItem extends BaseFormItem {

    /**
     * Passes the title and a fixed true flag to the base, together with the SECTION_TEXT type.
     */
    public SectionTextFormItem(int id, String title) {
        super(id, FormItemType.SECTION_TEXT, title, true);
    }

    public SectionTextFormItem() {
        super(FormItemType.SECTION_TEXT);
    }

    /**
     * Reads everything through the base constructor; no writeToParcel override exists here, so the
     * base write and read must stay in step.
     */
    private SectionTextFormItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SectionTextFormItem> CREATOR = new Parcelable.Creator<SectionTextFormItem>() {
        @Override
        public SectionTextFormItem createFromParcel(Parcel in) {
            return new SectionTextFormItem(in);
        }

        @Override
        public SectionTextFormItem[] newArray(int size) {
            return new SectionTextFormItem[size];
        }
    };
}
