/*
 * Describes a single-line text input control in a tracking form with a hint and a default value,
 * both strings that may be null. Its type is SINGLE_INPUT. writeToParcel appends hint then default
 * value after the base fields, and the private Parcel constructor behind CREATOR reads them in
 * that order.
 */
package com.zenbefen.android.model.core.tracking.form.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseControlFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;

public final class SingleLineInputFormItem extends BaseControlFormItem {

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
     * Arguments run description, hint, defaultValue; since all are strings, a swapped call still
     * compiles.
     */
    public SingleLineInputFormItem(int id, String name, boolean isRequired, String description, String hint, String defaultValue) {
        super(id, FormItemType.SINGLE_INPUT, name, isRequired, description);
        this.hint = hint;
        this.defaultValue = defaultValue;
    }

    /**
     * Sets only the SINGLE_INPUT type; hint and default value stay null.
     */
    public SingleLineInputFormItem() {
        super(FormItemType.SINGLE_INPUT);
    }

    private SingleLineInputFormItem(Parcel in) {
        super(in);
        this.hint = in.readString();
        this.defaultValue = in.readString();
    }

    public static final Parcelable.Creator<SingleLineInputFormItem> CREATOR = new Parcelable.Creator<SingleLineInputFormItem>() {
        @Override
        public SingleLineInputFormItem createFromParcel(Parcel source) {
            return new SingleLineInputFormItem(source);
        }

        @Override
        public SingleLineInputFormItem[] newArray(int size) {
            return new SingleLineInputFormItem[size];
        }
    };
}
