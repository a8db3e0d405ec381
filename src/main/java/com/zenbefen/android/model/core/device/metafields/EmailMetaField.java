/*
 * A text meta field of type Email whose only behaviour beyond the shared text handling of
 * AbstractTextMetaField is validate, which passes the current value to EmailValidator. It adds no
 * state, so construction, copying and parcelling all go straight to the superclass, and CREATOR
 * rebuilds instances through the private Parcel constructor.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;

import com.zenbefen.android.model.core.device.MetaFieldType;

import app.util.EmailValidator;

public class EmailMetaField extends AbstractTextMetaField {

    public EmailMetaField() {
        super(MetaFieldType.Email);
    }

    public EmailMetaField(int id) {
        super(MetaFieldType.Email, id);
    }

    public EmailMetaField(EmailMetaField f) {
        super(f);
    }

    /**
     * Returns the validator's result for the current value.
     */
    @Override
    public boolean validate() {
        return EmailValidator.isValidEmail(getValue());
    }

    private EmailMetaField(Parcel in) {
        super(in);
    }

    public static final Creator<EmailMetaField> CREATOR = new Creator<EmailMetaField>() {
        @Override
        public EmailMetaField createFromParcel(Parcel source) {
            return new EmailMetaField(source);
        }

        @Override
        public EmailMetaField[] newArray(int size) {
            return new EmailMetaField[size];
        }
    };
}
