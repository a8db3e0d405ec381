/*
 * Defines a SEPARATOR form item with no title and no fields of its own; all parcel data comes from
 * BaseFormItem.
 */
package com.zenbefen.android.model.core.tracking.form.item.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;

public final class SeparatorLineFormItem extends BaseFormItem {

    /**
     * Passes null as the title because a separator carries no text, plus the SEPARATOR type and a
     * fixed true flag.
     */
    public SeparatorLineFormItem(int id) {
        super(id, FormItemType.SEPARATOR, null, true);
    }

    public SeparatorLineFormItem() {
        super(FormItemType.SEPARATOR);
    }

    /**
     * Reads only base data, matching the inherited writeToParcel, since this class adds nothing to
     * the parcel.
     */
    private SeparatorLineFormItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SeparatorLineFormItem> CREATOR = new Parcelable.Creator<SeparatorLineFormItem>() {
        @Override
        public SeparatorLineFormItem createFromParcel(Parcel in) {
            return new SeparatorLineFormItem(in);
        }

        @Override
        public SeparatorLineFormItem[] newArray(int size) {
            return new SeparatorLineFormItem[size];
        }
    };
}
