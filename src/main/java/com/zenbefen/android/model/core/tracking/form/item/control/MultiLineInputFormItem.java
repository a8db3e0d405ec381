/*
 * Describes a multi-line text input control in a tracking form with a hint and a default value,
 * both strings that may be null. writeToParcel writes them after the base fields, hint first, and
 * the private Parcel constructor reached through CREATOR must read them in that same order or the
 * two values trade places.
 */
package com.zenbefen.android.model.core.tracking.form.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseControlFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;

public final class MultiLineInputFormItem extends BaseControlFormItem {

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
     * Argument order is description, hint, defaultValue; all three are strings, so the compiler
     * cannot catch a mix-up.
     */
    public MultiLineInputFormItem(int id, String name, boolean isRequired, String description, String hint, String defaultValue) {
        super(id, FormItemType.MULTILINE_INPUT, name, isRequired, description);
        this.hint = hint;
        this.defaultValue = defaultValue;
    }

    /**
     * Sets only the MULTILINE_INPUT type; other fields stay null.
     */
    public MultiLineInputFormItem() {
        super(FormItemType.MULTILINE_INPUT);
    }

    private MultiLineInputFormItem(Parcel in) {
        super(in);
        this.hint = in.readString();
        this.defaultValue = in.readString();
    }

    public static final Parcelable.Creator<MultiLineInputFormItem> CREATOR = new Parcelable.Creator<MultiLineInputFormItem>() {
        @Override
        public MultiLineInputFormItem createFromParcel(Parcel source) {
            return new MultiLineInputFormItem(source);
        }

        @Override
        public MultiLineInputFormItem[] newArray(int size) {
            return new MultiLineInputFormItem[size];
        }
    };
}
