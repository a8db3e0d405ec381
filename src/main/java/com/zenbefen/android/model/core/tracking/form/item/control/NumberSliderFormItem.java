/*
 * Describes a number-slider control in a tracking form with an integer range from min to max.
 * After the base fields, writeToParcel adds min and then max, and the private Parcel constructor
 * behind CREATOR reads them in the same sequence.
 */
package com.zenbefen.android.model.core.tracking.form.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseControlFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;

public final class NumberSliderFormItem extends BaseControlFormItem {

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
     * The range is taken as passed, with no check of min against max; for example min 10 and max 1
     * is kept unchanged.
     */
    public NumberSliderFormItem(int id, String name, boolean isRequired, int min, int max, String description) {
        super(id, FormItemType.NUMBER_SLIDER, name, isRequired, description);
        this.min = min;
        this.max = max;
    }

    /**
     * Sets only the NUMBER_SLIDER type; min and max stay 0.
     */
    public NumberSliderFormItem() {
        super(FormItemType.NUMBER_SLIDER);
    }

    private NumberSliderFormItem(Parcel in) {
        super(in);
        this.min = in.readInt();
        this.max = in.readInt();
    }

    public static final Parcelable.Creator<NumberSliderFormItem> CREATOR = new Parcelable.Creator<NumberSliderFormItem>() {
        @Override
        public NumberSliderFormItem createFromParcel(Parcel source) {
            return new NumberSliderFormItem(source);
        }

        @Override
        public NumberSliderFormItem[] newArray(int size) {
            return new NumberSliderFormItem[size];
        }
    };
}
