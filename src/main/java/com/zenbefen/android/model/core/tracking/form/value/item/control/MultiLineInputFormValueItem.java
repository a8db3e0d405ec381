/*
 * Holds a multi-line text answer as a string parcelled after the base fields; any non-null text
 * counts as valid, with no length or content check.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

public class MultiLineInputFormValueItem extends BaseFormValueItem {

    public String getValue() {
        return value;
    }

    private final String value;

    public MultiLineInputFormValueItem(int id, String value) {
        super(id, FormValueItemType.MULTILINE_INPUT_VALUE);
        this.value = value;
    }

    @Override
    public boolean isValid() {
        // Only null fails; the text itself is never inspected, so a value of any length passes.
        return value != null;
    }

    private MultiLineInputFormValueItem(Parcel in) {
        super(in);
        // Read after super(in) to match the write order; a null written by writeString comes back
        // as null.
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(value);
    }

    public static final Parcelable.Creator<MultiLineInputFormValueItem> CREATOR = new Parcelable.Creator<MultiLineInputFormValueItem>() {
        @Override
        public MultiLineInputFormValueItem createFromParcel(Parcel source) {
            return new MultiLineInputFormValueItem(source);
        }

        @Override
        public MultiLineInputFormValueItem[] newArray(int size) {
            return new MultiLineInputFormValueItem[size];
        }
    };
}
