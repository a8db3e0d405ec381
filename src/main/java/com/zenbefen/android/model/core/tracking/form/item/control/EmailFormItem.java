/*
 * Describes an email input control in a tracking form with a hint text and a default value, both
 * strings that may be null. They are parcelled after the base fields, hint before default value,
 * and the private Parcel constructor behind CREATOR reads them in that same order.
 */
package com.zenbefen.android.model.core.tracking.form.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseControlFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;

public final class EmailFormItem extends BaseControlFormItem {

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
     * Takes description before hint and defaultValue; swapping these same-typed arguments would
     * compile without error.
     */
    public EmailFormItem(int id, String name, boolean isRequired, String description, String hint, String defaultValue) {
        super(id, FormItemType.EMAIL, name, isRequired, description);
        this.hint = hint;
        this.defaultValue = defaultValue;
    }

    /**
     * Sets only the EMAIL type; hint and default value stay null.
     */
    public EmailFormItem() {
        super(FormItemType.EMAIL);
    }

    private EmailFormItem(Parcel in) {
        super(in);
        this.hint = in.readString();
        this.defaultValue = in.readString();
    }

    public static final Parcelable.Creator<EmailFormItem> CREATOR = new Parcelable.Creator<EmailFormItem>() {
        @Override
        public EmailFormItem createFromParcel(Parcel source) {
            return new EmailFormItem(source);
        }

        @Override
        public EmailFormItem[] newArray(int size) {
            return new EmailFormItem[size];
        }
    };
}
