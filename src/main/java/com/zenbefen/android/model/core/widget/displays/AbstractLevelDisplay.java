/*
 * Adds axis flip, rounded edges and an optional custom background colour to level-display widgets
 * built on the one-pin colour-ranged widget base. The three flags and the colour go through copy,
 * equality, change detection and parcelling, and each of these steps calls the superclass first.
 * The colour is a mutable Color object owned by this instance. The setter and copy write into that
 * object rather than replacing it.
 */
package com.zenbefen.android.model.core.widget.displays;

import android.os.Build;
import android.os.Parcel;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorRangedOnePinWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.gson.GsonStrategy;

public abstract class AbstractLevelDisplay extends ColorRangedOnePinWidget {

    /**
     * The three flags carry a serialization strategy annotation and default to false.
     */
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isAxisFlipOn;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isRoundedEdges;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isCustomBackground;
    /**
     * It is created when the widget is built, so the setter and copy can write into it without a
     * null check.
     */
    private Color customBackgroundColor = new Color();

    protected AbstractLevelDisplay(WidgetType widgetType) {
        super(widgetType);
    }

    public void setAxisFlipOn(boolean axisFlipOn) {
        isAxisFlipOn = axisFlipOn;
    }

    public void setRoundedEdges(boolean roundedEdges) {
        isRoundedEdges = roundedEdges;
    }

    public void setCustomBackground(boolean customBackground) {
        isCustomBackground = customBackground;
    }

    public void setCustomBackgroundColor(int customBackgroundColor) {
        this.customBackgroundColor.set(customBackgroundColor);
    }

    public boolean isAxisFlipOn() {
        return isAxisFlipOn;
    }

    public boolean isRoundedEdges() {
        return isRoundedEdges;
    }

    public boolean isCustomBackground() {
        return isCustomBackground;
    }

    public int getCustomBackgroundColor() {
        return customBackgroundColor.getInt();
    }

    /**
     * Returns the live Color object itself, so changes made through it alter this widget directly.
     */
    public Color customBackgroundColor() {
        return customBackgroundColor;
    }

    @Override
    public boolean isChanged() {
        // Any flag that is switched on counts as a change. The background colour alone does not,
        // and in every other case the superclass decides.
        if (isAxisFlipOn || isRoundedEdges || isCustomBackground) {
            return true;
        }
        return super.isChanged();
    }

    @Override
    public void copy(Widget widget) {
        super.copy(widget);

        if (widget instanceof AbstractLevelDisplay) {
            AbstractLevelDisplay levelDisplay = (AbstractLevelDisplay) widget;
            this.isAxisFlipOn = levelDisplay.isAxisFlipOn;
            this.isRoundedEdges = levelDisplay.isRoundedEdges;
            this.isCustomBackground = levelDisplay.isCustomBackground;
            // Copies the colour value into this widget's own Color, so the two widgets never share
            // one mutable object.
            this.customBackgroundColor.set(levelDisplay.customBackgroundColor);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        AbstractLevelDisplay that = (AbstractLevelDisplay) o;
        // Background colours are compared by their integer value, not by Color object equality.
        return isAxisFlipOn == that.isAxisFlipOn
                && isRoundedEdges == that.isRoundedEdges
                && isCustomBackground == that.isCustomBackground
                && (customBackgroundColor.getInt() == that.customBackgroundColor.getInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(this.isAxisFlipOn);
            dest.writeBoolean(this.isRoundedEdges);
            dest.writeBoolean(this.isCustomBackground);
        } else {
            dest.writeByte(this.isAxisFlipOn ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isRoundedEdges ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isCustomBackground ? (byte) 1 : (byte) 0);
        }
        dest.writeParcelable(this.customBackgroundColor, flags);
    }

    /**
     * Reads the superclass part, then the three flags and then the colour, following the write
     * order of writeToParcel.
     */
    protected AbstractLevelDisplay(Parcel in) {
        super(in);
        this.isAxisFlipOn = in.readByte() != 0;
        this.isRoundedEdges = in.readByte() != 0;
        this.isCustomBackground = in.readByte() != 0;
        this.customBackgroundColor = in.readParcelable(Color.class.getClassLoader());
    }

}
