/*
 * Models a three-pin color widget with a split flag, a send-on-release flag and a write frequency.
 * The constructors and clear apply a color (DEFAULT_COLOR unless one is given), and init turns
 * both flags on. isChanged treats any departure from those init values, any non-empty pin or a
 * non-empty label as a change. The Parcel constructor reads the two flags and frequency in the
 * same order writeToParcel writes them.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.core.datastream.BaseDataStream;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorMultiPinWidget;
import com.zenbefen.android.model.core.widget.SplitMergeWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.WriteFrequencyWidget;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.gson.GsonStrategy;

/**
 * RGB widget.
 */
public final class RGB extends ColorMultiPinWidget implements WriteFrequencyWidget, SplitMergeWidget {

    public static final Parcelable.Creator<RGB> CREATOR
            = new Parcelable.Creator<RGB>() {
        @Override
        public RGB createFromParcel(Parcel source) {
            return new RGB(source);
        }

        @Override
        public RGB[] newArray(int size) {
            return new RGB[size];
        }
    };

    /**
     * Passed to the base constructor as the number of pins.
     */
    public static final int PINS_COUNT = 3;
    public static final int DEFAULT_COLOR = 0xFF24C48E;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean splitMode;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean sendOnReleaseOn;
    /**
     * The field initializer sets 100 for newly built widgets; the Parcel constructor overwrites it
     * with the stored value.
     */
    private int frequency = 100;

    public RGB() {
        this(DEFAULT_COLOR);
    }

    public RGB(int color) {
        super(WidgetType.RGB, PINS_COUNT);
        setColor(color);
    }

    private RGB(Parcel in) {
        super(in);
        splitMode = in.readByte() != 0;
        sendOnReleaseOn = in.readByte() != 0;
        frequency = in.readInt();
    }

    /**
     * Runs after the base clear so that the default color is what remains.
     */
    @Override
    public void clear() {
        super.clear();
        setColor(DEFAULT_COLOR);
    }

    @Override
    public void copy(Widget widget) {
        super.copy(widget);
        if (widget instanceof RGB) {
            RGB rgb = (RGB) widget;
            splitMode = rgb.splitMode;
            sendOnReleaseOn = rgb.sendOnReleaseOn;
            frequency = rgb.frequency;
        }
    }

    /**
     * Both flags set here are the values isChanged treats as unchanged.
     */
    @Override
    public void init() {
        super.init();
        splitMode = true;
        sendOnReleaseOn = true;
    }

    @Override
    public boolean isSplit() {
        return splitMode;
    }

    @Override
    public void setSplit(boolean split) {
        splitMode = split;
    }

    /**
     * Example: split on, send-on-release on, every pin empty and an empty label give false;
     * turning either flag off gives true at once, without checking pins. Frequency is not
     * considered.
     */
    @Override
    public boolean isChanged() {
        if (!splitMode || !sendOnReleaseOn) return true;

        DataStream[] dataStreams = getDataStreams();
        for (DataStream pin : dataStreams) {
            if (BaseDataStream.isNotEmpty(pin)) return true;
        }

        return !TextUtils.isEmpty(getLabel());
    }

    public boolean isSendOnReleaseOn() {
        return sendOnReleaseOn;
    }

    public void setSendOnReleaseOn(boolean sendOnReleaseOn) {
        this.sendOnReleaseOn = sendOnReleaseOn;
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
     * Order must match the Parcel constructor: split byte, send-on-release byte, then frequency.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.splitMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sendOnReleaseOn ? (byte) 1 : (byte) 0);
        dest.writeInt(this.frequency);
    }

    /**
     * Adds the two flags and frequency to the base comparison; getClass is compared, so only
     * another RGB can be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        RGB rgb = (RGB) o;

        if (splitMode != rgb.splitMode) return false;
        if (sendOnReleaseOn != rgb.sendOnReleaseOn) return false;
        return frequency == rgb.frequency;
    }
}
