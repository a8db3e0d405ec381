/*
 * Step slider with widget type STEP_SLIDER, inheriting all state and parceling from
 * AbstractStepSlider.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.WidgetType;

public class StepSlider extends AbstractStepSlider {

    public StepSlider() {
        super(WidgetType.STEP_SLIDER);
    }

    protected StepSlider(Parcel in) {
        super(in);
    }

    /**
     * Restores instances through the protected parcel constructor, which passes the whole parcel
     * to the superclass.
     */
    public static final Parcelable.Creator<StepSlider> CREATOR = new Parcelable.Creator<StepSlider>() {
        @Override
        public StepSlider createFromParcel(Parcel source) {
            return new StepSlider(source);
        }

        @Override
        public StepSlider[] newArray(int size) {
            return new StepSlider[size];
        }
    };
}
