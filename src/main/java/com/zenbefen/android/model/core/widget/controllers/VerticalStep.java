/*
 * Vertical step widget model that adds only its widget type and Parcelable factory to
 * AbstractStep, which owns every field.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;

import com.zenbefen.android.model.core.enums.WidgetType;

public class VerticalStep extends AbstractStep {

    public VerticalStep() {
        super(WidgetType.VERTICAL_STEP);
    }

    /**
     * Delegates entirely to AbstractStep, so the parcel layout is whatever the superclass writes.
     */
    protected VerticalStep(Parcel in) {
        super(in);
    }

    public static final Creator<VerticalStep> CREATOR = new Creator<VerticalStep>() {
        @Override
        public VerticalStep createFromParcel(Parcel source) {
            return new VerticalStep(source);
        }

        @Override
        public VerticalStep[] newArray(int size) {
            return new VerticalStep[size];
        }
    };
}
