/*
 * Holds a device owner as a text meta field of type DeviceOwner. It reuses AbstractTextMetaField
 * for storage and parceling, but its validate requires the text to be an email address.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.EmailValidator;

import com.zenbefen.android.model.core.device.MetaFieldType;

public class DeviceOwnerMetaField extends AbstractTextMetaField {

    public static final Parcelable.Creator<DeviceOwnerMetaField> CREATOR = new Parcelable.Creator<DeviceOwnerMetaField>() {
        @Override
        public DeviceOwnerMetaField createFromParcel(Parcel source) {
            return new DeviceOwnerMetaField(source);
        }

        @Override
        public DeviceOwnerMetaField[] newArray(int size) {
            return new DeviceOwnerMetaField[size];
        }
    };

    public DeviceOwnerMetaField() {
        super(MetaFieldType.DeviceOwner);
    }

    public DeviceOwnerMetaField(int id) {
        super(MetaFieldType.DeviceOwner, id);
    }

    public DeviceOwnerMetaField(DeviceOwnerMetaField other) {
        super(other);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing beyond the parent's data, which matches the Parcel constructor calling only
     * super(in).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    private DeviceOwnerMetaField(Parcel in) {
        super(in);
    }

    /**
     * Replaces the parent's check: the field is valid only when getValue() passes
     * EmailValidator.isValidEmail.
     */
    @Override
    public boolean validate() {
        return EmailValidator.isValidEmail(getValue());
    }
}
