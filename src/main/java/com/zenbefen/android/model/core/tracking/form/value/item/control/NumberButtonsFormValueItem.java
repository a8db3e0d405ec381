/*
 * Holds a number-buttons answer as a nullable Integer parcelled after the base fields; it is valid
 * once a number is present.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

public class NumberButtonsFormValueItem extends BaseFormValueItem {

    public Integer getValue() {
        return value;
    }

    /**
     * Boxed so it can be null, which isValid treats as no answer.
     */
    private final Integer value;

    public NumberButtonsFormValueItem(int id, Integer value) {
        super(id, FormValueItemType.NUMBER_BUTTONS_VALUE);
        this.value = value;
    }

    @Override
    public boolean isValid() {
        return value != null;
    }

    private NumberButtonsFormValueItem(Parcel in) {
        super(in);
        // readValue reads back the type tag that writeValue stored, so null survives the round
        // trip: 7 returns as Integer 7 and null as null, and both casts succeed.
        value = (Integer) in.readValue(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NumberButtonsFormValueItem> CREATOR = new Parcelable.Creator<NumberButtonsFormValueItem>() {
        @Override
        public NumberButtonsFormValueItem createFromParcel(Parcel source) {
            return new NumberButtonsFormValueItem(source);
        }

        @Override
        public NumberButtonsFormValueItem[] newArray(int size) {
            return new NumberButtonsFormValueItem[size];
        }
    };
}
