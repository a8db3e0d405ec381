/*
 * Describes a checkbox control in a tracking form: a label plus a flag for its initial checked
 * state, on top of the id, name, required flag and description kept by the base classes. The item
 * travels between Android components as a Parcelable: writeToParcel appends label and flag after
 * the base fields, and the private Parcel constructor, reached through CREATOR, reads them back in
 * the same order.
 */
package com.zenbefen.android.model.core.tracking.form.item.control;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseControlFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.gson.GsonStrategy;

public final class CheckboxFormItem extends BaseControlFormItem {

    private String label;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean checkedByDefault;

    public String getLabel() {
        return label;
    }

    public boolean isCheckedByDefault() {
        return checkedByDefault;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.label);
        // On API 29 and later the flag is written with writeBoolean, otherwise as a 1/0 byte; the
        // reading constructor branches on the same check, so both sides agree.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(this.checkedByDefault);
        } else {
            dest.writeByte(this.checkedByDefault ? (byte) 1 : (byte) 0);
        }
    }

    public CheckboxFormItem(int id, String name, boolean isRequired, String label, String description, boolean checkedByDefault) {
        super(id, FormItemType.CHECKBOX, name, isRequired, description);
        this.label = label;
        this.checkedByDefault = checkedByDefault;
    }

    /**
     * Sets only the CHECKBOX type; label stays null and the flag false.
     */
    public CheckboxFormItem() {
        super(FormItemType.CHECKBOX);
    }

    private CheckboxFormItem(Parcel in) {
        super(in);
        this.label = in.readString();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.checkedByDefault = in.readBoolean();
        } else {
            this.checkedByDefault = in.readByte() != 0;
        }
    }

    public static final Parcelable.Creator<CheckboxFormItem> CREATOR = new Parcelable.Creator<CheckboxFormItem>() {
        @Override
        public CheckboxFormItem createFromParcel(Parcel source) {
            return new CheckboxFormItem(source);
        }

        @Override
        public CheckboxFormItem[] newArray(int size) {
            return new CheckboxFormItem[size];
        }
    };
}
