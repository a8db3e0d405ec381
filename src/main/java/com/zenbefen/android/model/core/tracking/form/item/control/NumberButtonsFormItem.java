/*
 * Describes a number-buttons control in a tracking form bounded by integer min and max values.
 * Both ints are parcelled after the base fields, min before max, and the private Parcel
 * constructor used by CREATOR reads them back in that order.
 */
package com.zenbefen.android.model.core.tracking.form.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseControlFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;

public final class NumberButtonsFormItem extends BaseControlFormItem {

    private int min;
    private int max;

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.min);
        dest.writeInt(this.max);
    }

    /**
     * min and max are stored as given; nothing here checks that min does not exceed max.
     */
    public NumberButtonsFormItem(int id, String name, boolean isRequired, int min, int max, String description) {
        super(id, FormItemType.NUMBER_BUTTONS, name, isRequired, description);
        this.min = min;
        this.max = max;
    }

    /**
     * Sets only the NUMBER_BUTTONS type; min and max stay 0.
     */
    public NumberButtonsFormItem() {
        super(FormItemType.NUMBER_BUTTONS);
    }

    /**
     * Reads min then max, matching writeToParcel.
     */
    private NumberButtonsFormItem(Parcel in) {
        super(in);
        this.min = in.readInt();
        this.max = in.readInt();
    }

    public static final Parcelable.Creator<NumberButtonsFormItem> CREATOR = new Parcelable.Creator<NumberButtonsFormItem>() {
        @Override
        public NumberButtonsFormItem createFromParcel(Parcel source) {
            return new NumberButtonsFormItem(source);
        }

        @Override
        public NumberButtonsFormItem[] newArray(int size) {
            return new NumberButtonsFormItem[size];
        }
    };
}
