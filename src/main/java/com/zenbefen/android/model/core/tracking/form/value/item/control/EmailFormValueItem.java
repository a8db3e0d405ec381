/*
 * Holds an email answer as a string parcelled after the base fields; it is valid only when
 * non-null and accepted by EmailValidator.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

import app.util.EmailValidator;

public class EmailFormValueItem extends BaseFormValueItem {

    public String getEmail() {
        return email;
    }

    private final String email;

    public EmailFormValueItem(int id, String email) {
        super(id, FormValueItemType.EMAIL_VALUE);
        this.email = email;
    }

    @Override
    public boolean isValid() {
        // The null check runs first, and && short-circuits, so isValidEmail is never called with
        // null.
        return email != null && EmailValidator.isValidEmail(email);
    }

    private EmailFormValueItem(Parcel in) {
        super(in);
        // Must follow super(in) so the string is read from where writeToParcel put it, after the
        // id and type.
        email = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeString accepts null, so an unset email still parcels, and isValid then reports
        // false.
        dest.writeString(email);
    }

    public static final Parcelable.Creator<EmailFormValueItem> CREATOR = new Parcelable.Creator<EmailFormValueItem>() {
        @Override
        public EmailFormValueItem createFromParcel(Parcel source) {
            return new EmailFormValueItem(source);
        }

        @Override
        public EmailFormValueItem[] newArray(int size) {
            return new EmailFormValueItem[size];
        }
    };
}
