/*
 * Represents a STEP_BREAK_VALUE form entry carrying no answer. Only the base fields are kept,
 * validity is always true, and the base class handles the parcel format.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.ui;

import android.os.Parcel;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

public final class StepBreakFormValueItem extends BaseFormValueItem {

    public StepBreakFormValueItem(int trackingStructureId) {
        super(trackingStructureId, FormValueItemType.STEP_BREAK_VALUE);
    }

    private StepBreakFormValueItem(Parcel in) {
        // Reads just the base fields, matching the inherited writeToParcel, which this class does
        // not extend.
        super(in);
    }

    public static final Creator<StepBreakFormValueItem> CREATOR = new Creator<StepBreakFormValueItem>() {
        @Override
        public StepBreakFormValueItem createFromParcel(Parcel in) {
            return new StepBreakFormValueItem(in);
        }

        @Override
        public StepBreakFormValueItem[] newArray(int size) {
            return new StepBreakFormValueItem[size];
        }
    };

    @Override
    public boolean isValid() {
        return true;
    }

}
