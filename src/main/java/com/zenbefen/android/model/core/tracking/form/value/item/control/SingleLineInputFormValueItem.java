/*
 * Holds the text answer of a form entry tagged SINGLE_INPUT_VALUE. The item is valid once the text
 * is non-null, and it parcels the base fields before the text.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.control;

import android.os.Parcel;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

public class SingleLineInputFormValueItem extends BaseFormValueItem {

    private final String value;

    public SingleLineInputFormValueItem(int trackingStructureId, String value) {
        super(trackingStructureId, FormValueItemType.SINGLE_INPUT_VALUE);

        this.value = value;
    }

    private SingleLineInputFormValueItem(Parcel in) {
        super(in);

        // Reads the string after the base fields, the same order writeToParcel uses. A null
        // written by writeString reads back as null.
        this.value = in.readString();
    }

    public static final Creator<SingleLineInputFormValueItem> CREATOR = new Creator<SingleLineInputFormValueItem>() {
        @Override
        public SingleLineInputFormValueItem createFromParcel(Parcel in) {
            return new SingleLineInputFormValueItem(in);
        }

        @Override
        public SingleLineInputFormValueItem[] newArray(int size) {
            return new SingleLineInputFormValueItem[size];
        }
    };

    public String getValue() {
        return value;
    }

    @Override
    public boolean isValid() {
        // Empty or blank text still counts as valid; only a null value is rejected.
        return value != null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(value);
    }

}
