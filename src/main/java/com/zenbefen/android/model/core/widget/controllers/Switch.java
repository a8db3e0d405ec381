/*
 * Model of a switch widget that adds an off background colour, an on background colour, a handle
 * colour and a lock-size flag to AbstractSwitch. The colours are held as mutable Color objects,
 * exposed both as ints and as live references. copy, equals and the Parcel pair each handle these
 * four fields after delegating to the superclass. Among the fields added here, isChanged looks
 * only at lockSize.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Build;
import android.os.Parcel;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Objects;

public class Switch extends AbstractSwitch {

    /**
     * Each colour starts as a fresh Color object. The int setters and copy write into that object
     * instead of replacing it.
     */
    private Color offBackgroundColor = new Color();
    private Color onBackgroundColor = new Color();
    private Color handleColor = new Color();
    @app.gson.GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean lockSize;

    public Switch() {
        super(WidgetType.SWITCH);
    }

    public int getOffBackgroundColor() {
        return offBackgroundColor.getInt();
    }

    public void setOffBackgroundColor(int color) {
        this.offBackgroundColor.set(color);
    }

    /**
     * Returns the live Color, so changes made through it go straight into this switch.
     */
    public Color offBackgroundColor() {
        return offBackgroundColor;
    }

    public int getOnBackgroundColor() {
        return onBackgroundColor.getInt();
    }

    public void setOnBackgroundColor(int color) {
        this.onBackgroundColor.set(color);
    }

    public Color onBackgroundColor() {
        return onBackgroundColor;
    }

    public int getHandleColor() {
        return handleColor.getInt();
    }

    public void setHandleColor(int color) {
        this.handleColor.set(color);
    }

    public Color handleColor() {
        return handleColor;
    }

    public boolean isLockSize() {
        return lockSize;
    }

    public void setLockSize(boolean lockSize) {
        this.lockSize = lockSize;
    }

    /**
     * Superclass fields are always copied, and the four fields here only when the source is also a
     * Switch. The colours go into the existing Color objects through set(...).
     */
    @Override
    public void copy(Widget src) {
        super.copy(src);

        if (src instanceof Switch) {
            Switch that = (Switch) src;

            this.offBackgroundColor.set(that.offBackgroundColor);
            this.onBackgroundColor.set(that.onBackgroundColor);
            this.handleColor.set(that.handleColor);
            this.lockSize = that.lockSize;
        }
    }

    /**
     * lockSize is the only field of this class that marks the switch as changed. Colour changes
     * count only if the superclass reports them.
     */
    @Override
    public boolean isChanged() {
        if (lockSize) {
            return true;
        }
        return super.isChanged();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // getClass() comparison keeps subclass instances from ever being equal to a plain Switch.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        Switch that = (Switch) o;

        return lockSize == that.lockSize
                && Objects.equals(this.offBackgroundColor, that.offBackgroundColor)
                && Objects.equals(this.onBackgroundColor, that.onBackgroundColor)
                && Objects.equals(this.handleColor, that.handleColor);
    }

    /**
     * On Android Q (API 29) and later, lockSize is written with writeBoolean; on older versions it
     * is written as an int 1 or 0. It is followed by the three colours, which must stay in the
     * same order as the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(this.lockSize);
        } else {
            dest.writeInt(this.lockSize ? 1 : 0);
        }
        dest.writeParcelable(this.offBackgroundColor, flags);
        dest.writeParcelable(this.onBackgroundColor, flags);
        dest.writeParcelable(this.handleColor, flags);
    }

    /**
     * Uses the same SDK check as writeToParcel, so both sides agree on whether lockSize was stored
     * as a boolean or as an int. In the int case, only 1 is read as true.
     */
    protected Switch(Parcel in) {
        super(in);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.lockSize = in.readBoolean();
        } else {
            this.lockSize = in.readInt() == 1;
        }
        this.offBackgroundColor = in.readParcelable(Color.class.getClassLoader());
        this.onBackgroundColor = in.readParcelable(Color.class.getClassLoader());
        this.handleColor = in.readParcelable(Color.class.getClassLoader());
    }

    public static final Creator<Switch> CREATOR = new Creator<Switch>() {
        @Override
        public Switch createFromParcel(Parcel source) {
            return new Switch(source);
        }

        @Override
        public Switch[] newArray(int size) {
            return new Switch[size];
        }
    };
}
