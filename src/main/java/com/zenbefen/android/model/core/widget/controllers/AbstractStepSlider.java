/*
 * Adds a step size, default 1.0, to the slider model and carries it through copy, equals, the STEP
 * property and parceling. Its float is written after all AbstractSlider data, so the parcel
 * constructor must read it last.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;

import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;

import app.util.NumberParser;

public abstract class AbstractStepSlider extends AbstractSlider {

    private float step = 1.0f; // 1.0

    public AbstractStepSlider(WidgetType type) {
        super(type);
    }

    @Override
    public void copy(Widget widget) {
        super.copy(widget);

        if (widget instanceof AbstractStepSlider) {
            AbstractStepSlider slider = (AbstractStepSlider) widget;
            step = slider.step;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) return false;
        AbstractStepSlider that = (AbstractStepSlider) o;
        return Float.compare(that.step, step) == 0;
    }

    public float getStep() {
        return step;
    }

    public void setStep(float step) {
        this.step = step;
    }

    @Override
    public boolean setProperty(WidgetProperty property, String value) {
        if (property == WidgetProperty.STEP) {
            // A value that does not parse keeps the current step; STEP is reported handled either
            // way, so it never reaches AbstractSlider.
            this.step = NumberParser.parseFloatOrDefault(value, this.step);
            return true;
        }
        return super.setProperty(property, value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.step);
    }

    protected AbstractStepSlider(Parcel in) {
        super(in);
        this.step = in.readFloat();
    }

}
