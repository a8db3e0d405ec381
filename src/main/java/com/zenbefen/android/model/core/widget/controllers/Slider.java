/*
 * Plain slider widget that adds nothing to AbstractSlider beyond its SLIDER type and a parcel
 * creator that rebuilds it through the protected parcel constructor.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.WidgetType;

/**
 * Slider widget model.
 * <p>
 * Subclass of {@link AbstractSlider}.
 */
public class Slider extends AbstractSlider {

    /**
     * Android's Parcelable contract requires this creator to recreate Slider instances and arrays.
     */
    public static final Parcelable.Creator<Slider> CREATOR = new Parcelable.Creator<Slider>() {
        @Override
        public Slider createFromParcel(Parcel in) {
            return new Slider(in);
        }

        @Override
        public Slider[] newArray(int size) {
            return new Slider[size];
        }
    };

    /**
     * Constructs a new {@link Slider} widget.
     */
    public Slider() {
        super(WidgetType.SLIDER);
    }

    protected Slider(Parcel in) {
        super(in);
    }

}
