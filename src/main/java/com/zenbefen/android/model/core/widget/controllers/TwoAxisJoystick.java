/*
 * Model of a two-axis joystick widget built on ColorMultiPinWidget. It adds flags for auto return,
 * portrait lock and split output, plus a write frequency. init sets the working defaults:
 * frequency 100, with auto return and split on. isChanged measures against those defaults, so a
 * new joystick should be initialised before it is checked. copy, equals and the Parcel pair each
 * handle the same four fields after the superclass.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;

import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorMultiPinWidget;
import com.zenbefen.android.model.core.widget.SplitMergeWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.WriteFrequencyWidget;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

public final class TwoAxisJoystick extends ColorMultiPinWidget
        implements WriteFrequencyWidget, SplitMergeWidget {

    /**
     * Primitive flags start false, and only init() turns autoReturnOn and split on.
     */
    @app.gson.GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean autoReturnOn;
    @app.gson.GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean portraitLocked;
    @app.gson.GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean split;
    private int frequency;

    public TwoAxisJoystick() {
        // Passes 2 to ColorMultiPinWidget along with the widget type.
        super(WidgetType.TWO_AXIS_JOYSTICK, 2);
    }

    public boolean isAutoReturnOn() {
        return autoReturnOn;
    }

    public void setAutoReturn(boolean autoReturnOn) {
        this.autoReturnOn = autoReturnOn;
    }

    public boolean isPortraitLocked() {
        return portraitLocked;
    }

    public void setPortraitLocked(boolean portraitLocked) {
        this.portraitLocked = portraitLocked;
    }

    @Override
    public boolean isSplit() {
        return split;
    }

    @Override
    public void setSplit(boolean split) {
        this.split = split;
    }

    @Override
    public int getFrequency() {
        return frequency;
    }

    @Override
    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * Sets the defaults isChanged expects. Without this call, split and autoReturnOn stay false,
     * so isChanged returns true on a brand-new joystick.
     */
    @Override
    public void init() {
        super.init();
        setFrequency(100);
        this.autoReturnOn = true;
        this.split = true;
    }

    /**
     * The four joystick fields are copied only when the source is also a TwoAxisJoystick.
     * Otherwise only the superclass fields change.
     */
    @Override
    public void copy(Widget src) {
        super.copy(src);

        if (src instanceof TwoAxisJoystick) {
            TwoAxisJoystick that = (TwoAxisJoystick) src;

            this.autoReturnOn = that.autoReturnOn;
            this.portraitLocked = that.portraitLocked;
            this.split = that.split;
            this.frequency = that.frequency;
        }
    }

    /**
     * True when split or auto return has been turned off, when portrait lock is on, or when the
     * superclass reports a change. For example, after init(), setting split to false is enough to
     * return true.
     */
    @Override
    public boolean isChanged() {
        return !isSplit() || !autoReturnOn || portraitLocked || super.isChanged();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // Compares against the exact class, which fits the class being final.
        if (o == null || TwoAxisJoystick.class != o.getClass()) {
            return false;
        }

        if (!super.equals(o))
            return false;

        TwoAxisJoystick that = (TwoAxisJoystick) o;

        return this.autoReturnOn == that.autoReturnOn
                && this.portraitLocked == that.portraitLocked
                && this.split == that.split
                && this.frequency == that.frequency;
    }

    /**
     * Three flags as bytes, then the frequency as an int. The Parcel constructor reads them back
     * in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.autoReturnOn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.portraitLocked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.split ? (byte) 1 : (byte) 0);
        dest.writeInt(this.frequency);
    }

    /**
     * Any non-zero byte is read back as true, mirroring the 1/0 bytes written above.
     */
    protected TwoAxisJoystick(Parcel in) {
        super(in);
        this.autoReturnOn = in.readByte() != 0;
        this.portraitLocked = in.readByte() != 0;
        this.split = in.readByte() != 0;
        this.frequency = in.readInt();
    }

    public static final Creator<TwoAxisJoystick> CREATOR = new Creator<TwoAxisJoystick>() {
        @Override
        public TwoAxisJoystick createFromParcel(Parcel source) {
            return new TwoAxisJoystick(source);
        }

        @Override
        public TwoAxisJoystick[] newArray(int size) {
            return new TwoAxisJoystick[size];
        }
    };
}
