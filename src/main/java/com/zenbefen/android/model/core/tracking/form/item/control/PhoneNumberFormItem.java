/*
 * Describes a phone number input control in a tracking form with a hint and a default value, both
 * strings that may be null. Parcelling writes the base fields, then hint, then default value, and
 * the private Parcel constructor that CREATOR calls reads them back in that order.
 */
package com.zenbefen.android.model.core.tracking.form.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseControlFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;

public final class PhoneNumberFormItem extends BaseControlFormItem {

    private String hint;
    private String defaultValue;

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getHint() {
        return hint;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.hint);
        dest.writeString(this.defaultValue);
    }

    /**
     * Takes description, hint and defaultValue in that order; all are strings, so a swap would
     * still compile.
     */
    public PhoneNumberFormItem(int id, String name, boolean isRequired, String description, String hint, String defaultValue) {
        super(id, FormItemType.PHONE_NUMBER, name, isRequired, description);
        this.hint = hint;
        this.defaultValue = defaultValue;
    }

    /**
     * Sets only the PHONE_NUMBER type; hint and default value stay null.
     */
    public PhoneNumberFormItem() {
        super(FormItemType.PHONE_NUMBER);
    }

    private PhoneNumberFormItem(Parcel in) {
        super(in);
        this.hint = in.readString();
        this.defaultValue = in.readString();
    }

    public static final Parcelable.Creator<PhoneNumberFormItem> CREATOR = new Parcelable.Creator<PhoneNumberFormItem>() {
        @Override
        public PhoneNumberFormItem createFromParcel(Parcel source) {
            return new PhoneNumberFormItem(source);
        }

        @Override
        public PhoneNumberFormItem[] newArray(int size) {
            return new PhoneNumberFormItem[size];
        }
    };
}
