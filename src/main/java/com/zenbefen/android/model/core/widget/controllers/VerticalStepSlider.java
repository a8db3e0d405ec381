/*
 * Vertical step-slider model that adds only its widget type and Parcelable factory to
 * AbstractStepSlider, which holds all of its fields.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;

import com.zenbefen.android.model.core.enums.WidgetType;

public class VerticalStepSlider extends AbstractStepSlider {

    public VerticalStepSlider() {
        super(WidgetType.VERTICAL_STEP_SLIDER);
    }

    /**
     * Delegates entirely to AbstractStepSlider, so the parcel layout is whatever that superclass
     * writes.
     */
    protected VerticalStepSlider(Parcel in) {
        super(in);
    }

    public static final Creator<VerticalStepSlider> CREATOR = new Creator<VerticalStepSlider>() {
        @Override
        public VerticalStepSlider createFromParcel(Parcel source) {
            return new VerticalStepSlider(source);
        }

        @Override
        public VerticalStepSlider[] newArray(int size) {
            return new VerticalStepSlider[size];
        }
    };
}
