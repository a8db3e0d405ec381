/*
 * Holds a number-slider answer as a nullable Integer parcelled after the base fields; it is valid
 * only when a number is set.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

public class NumberSliderFormValueItem extends BaseFormValueItem {

    public Integer getValue() {
        return value;
    }

    /**
     * Boxed rather than int so it can hold null, which makes isValid return false.
     */
    private final Integer value;

    public NumberSliderFormValueItem(int id, Integer value) {
        super(id, FormValueItemType.NUMBER_SLIDER_VALUE);
        this.value = value;
    }

    @Override
    public boolean isValid() {
        return value != null;
    }

    private NumberSliderFormValueItem(Parcel in) {
        super(in);
        // writeValue tags the value's type, so readValue restores either an Integer or null; for
        // example, 42 comes back as 42. The cast matches what writeToParcel stores.
        value = (Integer) in.readValue(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(value);
    }

    public static final Parcelable.Creator<NumberSliderFormValueItem> CREATOR = new Parcelable.Creator<NumberSliderFormValueItem>() {
        @Override
        public NumberSliderFormValueItem createFromParcel(Parcel source) {
            return new NumberSliderFormValueItem(source);
        }

        @Override
        public NumberSliderFormValueItem[] newArray(int size) {
            return new NumberSliderFormValueItem[size];
        }
    };
}
