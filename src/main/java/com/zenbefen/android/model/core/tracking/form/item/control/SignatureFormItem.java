/*
 * Describes a signature control in a tracking form; it declares no fields of its own, so
 * parcelling writes and reads just the base fields: id, type ordinal, name, required flag and
 * description.
 */
package com.zenbefen.android.model.core.tracking.form.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseControlFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;

public final class SignatureFormItem extends BaseControlFormItem {

    public SignatureFormItem(int id, String name, boolean isRequired, String description) {
        super(id, FormItemType.SIGNATURE, name, isRequired, description);
    }

    /**
     * Sets only the SIGNATURE type; id stays 0, name and description null, required false.
     */
    public SignatureFormItem() {
        super(FormItemType.SIGNATURE);
    }

    private SignatureFormItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SignatureFormItem> CREATOR = new Parcelable.Creator<SignatureFormItem>() {
        @Override
        public SignatureFormItem createFromParcel(Parcel source) {
            return new SignatureFormItem(source);
        }

        @Override
        public SignatureFormItem[] newArray(int size) {
            return new SignatureFormItem[size];
        }
    };
}
