/*
 * Vertical slider model that adds only its widget type and Parcelable factory to AbstractSlider,
 * which owns all of its state and parceling.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;

import com.zenbefen.android.model.core.enums.WidgetType;

public class VerticalSlider extends AbstractSlider {

    public VerticalSlider() {
        super(WidgetType.VERTICAL_SLIDER);
    }

    /**
     * Delegates entirely to AbstractSlider, so the parcel layout is whatever the superclass
     * writes.
     */
    protected VerticalSlider(Parcel in) {
        super(in);
    }

    public static final Creator<VerticalSlider> CREATOR = new Creator<VerticalSlider>() {
        @Override
        public VerticalSlider createFromParcel(Parcel source) {
            return new VerticalSlider(source);
        }

        @Override
        public VerticalSlider[] newArray(int size) {
            return new VerticalSlider[size];
        }
    };
}
