/*
 * Holds a phone-number answer as a string parcelled after the base fields; unlike the email value,
 * validity checks only presence, not format.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

public class PhoneNumberFormValueItem extends BaseFormValueItem {

    public String getPhoneNumber() {
        return phoneNumber;
    }

    private final String phoneNumber;

    public PhoneNumberFormValueItem(int id, String phoneNumber) {
        super(id, FormValueItemType.PHONE_NUMBER_VALUE);
        this.phoneNumber = phoneNumber;
    }

    @Override
    public boolean isValid() {
        // Any non-null string passes, including text that is not a phone number, because no format
        // rule is applied here.
        return phoneNumber != null;
    }

    private PhoneNumberFormValueItem(Parcel in) {
        super(in);
        // Read after the base id and type, mirroring writeToParcel, where writeString also carries
        // null.
        phoneNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(phoneNumber);
    }

    public static final Parcelable.Creator<PhoneNumberFormValueItem> CREATOR = new Parcelable.Creator<PhoneNumberFormValueItem>() {
        @Override
        public PhoneNumberFormValueItem createFromParcel(Parcel source) {
            return new PhoneNumberFormValueItem(source);
        }

        @Override
        public PhoneNumberFormValueItem[] newArray(int size) {
            return new PhoneNumberFormValueItem[size];
        }
    };
}
