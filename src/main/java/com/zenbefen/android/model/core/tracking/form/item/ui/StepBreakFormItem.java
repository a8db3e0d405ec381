/*
 * Defines a STEP_BREAK form item with no title and no extra fields, leaving all parcel data to
 * BaseFormItem.
 */
package com.zenbefen.android.model.core.tracking.form.item.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;

public final class StepBreakFormItem extends BaseFormItem {

    /**
     * Supplies a null title, the STEP_BREAK type and a fixed true flag to the base constructor.
     */
    public StepBreakFormItem(int id) {
        super(id, FormItemType.STEP_BREAK, null, true);
    }

    public StepBreakFormItem() {
        super(FormItemType.STEP_BREAK);
    }

    /**
     * Reads only what the inherited writeToParcel wrote, as this class parcels nothing of its own.
     */
    private StepBreakFormItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<StepBreakFormItem> CREATOR = new Parcelable.Creator<StepBreakFormItem>() {
        @Override
        public StepBreakFormItem createFromParcel(Parcel in) {
            return new StepBreakFormItem(in);
        }

        @Override
        public StepBreakFormItem[] newArray(int size) {
            return new StepBreakFormItem[size];
        }
    };
}
