/*
 * Holds the state of a one-pin step widget: the step size, a write frequency, and flags for
 * arrows, looping and sending the step. Defaults are step 1.0 and frequency 100, set at the field
 * declarations, and isChanged treats any departure from them, or any flag set, as a change before
 * asking the superclass. The STEP property string is parsed into the step size, keeping the old
 * step when parsing fails. copy, equals and the parcel methods cover the same five fields after
 * the superclass's, read back in the order they are written.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;

import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorRangedOnePinWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.WriteFrequencyWidget;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.gson.GsonStrategy;
import app.util.NumberParser;

public abstract class AbstractStep extends ColorRangedOnePinWidget implements WriteFrequencyWidget {

    /**
     * This default must match the 1.0 isChanged compares against, or every new widget would count
     * as changed.
     */
    private float step = 1.0f; // 1.0

    /**
     * Same coupling as step: 100 is the value isChanged treats as unchanged.
     */
    private int frequency = 100;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isArrowsOn;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isLoopOn;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isSendStep;

    protected AbstractStep(WidgetType type) {
        super(type);
    }

    public float getStep() {
        return step;
    }

    public void setStep(float step) {
        this.step = step;
    }

    public boolean isArrowsOn() {
        return isArrowsOn;
    }

    public void setArrowsOn(boolean arrowsOn) {
        isArrowsOn = arrowsOn;
    }

    public boolean isLoopOn() {
        return isLoopOn;
    }

    public void setLoopOn(boolean loopOn) {
        isLoopOn = loopOn;
    }

    public boolean isSendStep() {
        return isSendStep;
    }

    public void setSendStep(boolean sendStep) {
        isSendStep = sendStep;
    }

    @Override
    public int getFrequency() {
        return frequency;
    }

    @Override
    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    @Override
    public void copy(Widget widget) {
        super.copy(widget);

        if (widget instanceof AbstractStep) {
            AbstractStep stepWidget = (AbstractStep) widget;
            step = stepWidget.step;
            isArrowsOn = stepWidget.isArrowsOn;
            isLoopOn = stepWidget.isLoopOn;
            isSendStep = stepWidget.isSendStep;
            frequency = stepWidget.frequency;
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
        AbstractStep that = (AbstractStep) o;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0.
        return Float.compare(that.step, step) == 0
                && isArrowsOn == that.isArrowsOn
                && isLoopOn == that.isLoopOn
                && isSendStep == that.isSendStep
                && frequency == that.frequency;
    }

    @Override
    public boolean setProperty(WidgetProperty property, String value) {
        if (property == WidgetProperty.STEP) {
            // Unparseable input keeps the current step, e.g. "x" leaves 1.0 in place; the property
            // is reported handled either way.
            this.step = NumberParser.parseFloatOrDefault(value, step);
            return true;
        }
        return super.setProperty(property, value);
    }

    @Override
    public boolean isChanged() {
        // Example: a widget whose only change is frequency 200 returns true here without
        // consulting the superclass.
        if (isArrowsOn || isLoopOn || isSendStep || frequency != 100
                || Float.compare(step, 1.0f) != 0) {
            return true;
        }
        return super.isChanged();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.step);
        // Booleans go out as single bytes; the parcel constructor reads any non-zero byte as true.
        dest.writeByte(this.isArrowsOn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLoopOn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSendStep ? (byte) 1 : (byte) 0);
        dest.writeInt(this.frequency);
    }

    protected AbstractStep(Parcel in) {
        super(in);
        this.step = in.readFloat();
        this.isArrowsOn = in.readByte() != 0;
        this.isLoopOn = in.readByte() != 0;
        this.isSendStep = in.readByte() != 0;
        this.frequency = in.readInt();
    }

}
