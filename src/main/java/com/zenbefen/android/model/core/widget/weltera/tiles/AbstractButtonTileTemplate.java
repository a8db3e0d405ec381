/*
 * Holds the shared state of button-style tile templates: a push-mode flag, an on State and an off
 * State, and a deprecated low/high range that defaults to 0..1. The two direct constructors set
 * the interaction to BUTTON. The copy constructor and copy() transfer the same fields, and they
 * copy State contents into this template's own State objects. writeToParcel and the Parcel
 * constructor must read and write fields in the same order after the superclass data: pushMode,
 * stateOn, stateOff, buttonLow, buttonHigh. isChanged and equals check these fields first and then
 * defer to TileTemplate.
 */
package com.zenbefen.android.model.core.widget.weltera.tiles;

import android.os.Parcel;
import android.text.TextUtils;

import com.zenbefen.android.model.core.widget.weltera.Interaction;
import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import app.gson.GsonStrategy;

import java.util.Objects;

public abstract class AbstractButtonTileTemplate extends TileTemplate {

    /**
     * When true, isChanged returns true whatever the other fields hold.
     */
    @GsonStrategy(value = ExcludeFalseBooleanStrategy.class)
    private boolean pushMode;

    /**
     * Created eagerly so the copy constructor and copy() can copy into them straight away; the
     * Parcel constructor replaces both with the instances it reads.
     */
    private State stateOn = new State();
    private State stateOff = new State();

    /**
     * The defaults 0 and 1 are the values isChanged treats as unchanged, so changing them here
     * also changes what counts as an untouched template.
     */
    @Deprecated
    private float buttonLow = 0;
    @Deprecated
    private float buttonHigh = 1;

    AbstractButtonTileTemplate(TileMode mode) {
        super(mode);
        setInteraction(Interaction.BUTTON);
    }

    AbstractButtonTileTemplate(long deviceId, TileMode mode) {
        super(deviceId, mode);
        setInteraction(Interaction.BUTTON);
    }

    AbstractButtonTileTemplate(AbstractButtonTileTemplate buttonTileTemplate) {
        super(buttonTileTemplate);
        this.pushMode = buttonTileTemplate.pushMode;
        // Copies into this template's own freshly created State, so source and copy keep separate
        // State objects.
        this.stateOn.copy(buttonTileTemplate.stateOn);
        this.stateOff.copy(buttonTileTemplate.stateOff);
        this.buttonHigh = buttonTileTemplate.buttonHigh;
        this.buttonLow = buttonTileTemplate.buttonLow;
    }

    protected AbstractButtonTileTemplate(Parcel in) {
        super(in);
        // Read order must mirror writeToParcel exactly, or every later field is read from the
        // wrong bytes; any non-zero byte is read as true.
        this.pushMode = in.readByte() != 0;
        this.stateOn = in.readParcelable(State.class.getClassLoader());
        this.stateOff = in.readParcelable(State.class.getClassLoader());
        this.buttonLow = in.readFloat();
        this.buttonHigh = in.readFloat();
    }

    @Override
    public void copy(TileTemplate value) {
        super.copy(value);
        // If value is some other TileTemplate subtype, only the superclass part is copied and the
        // button fields keep their current values.
        if (value instanceof AbstractButtonTileTemplate) {
            AbstractButtonTileTemplate buttonTileTemplate = (AbstractButtonTileTemplate) value;
            this.pushMode = buttonTileTemplate.pushMode;
            this.stateOn.copy(buttonTileTemplate.stateOn);
            this.stateOff.copy(buttonTileTemplate.stateOff);
            this.buttonHigh = buttonTileTemplate.buttonHigh;
            this.buttonLow = buttonTileTemplate.buttonLow;
        }
    }

    public float getButtonHigh() {
        return buttonHigh;
    }

    public float getButtonLow() {
        return buttonLow;
    }

    public State getStateOff() {
        return stateOff;
    }

    public State getStateOn() {
        return stateOn;
    }

    /**
     * In push mode the template always counts as changed. Outside it, it counts as unchanged only
     * while both states have empty icon and text and the legacy range is still 0..1.
     */
    @Override
    public boolean isChanged() {
        if (!pushMode) {
            if (!TextUtils.isEmpty(stateOn.getIconName())) {
                return true;
            } else if (!TextUtils.isEmpty(stateOn.getText())) {
                return true;
            } else if (!TextUtils.isEmpty(stateOff.getIconName())) {
                return true;
            } else if (!TextUtils.isEmpty(stateOff.getText())) {
                return true;
            } else if (buttonLow != 0) {
                return true;
            } else if (buttonHigh != 1) {
                return true;
            }
            // Reached only when every button field is at its default, so the superclass then
            // decides.
            return super.isChanged();
        }
        return true;
    }

    public boolean isPushMode() {
        return pushMode;
    }

    public void setButtonHigh(float buttonHigh) {
        this.buttonHigh = buttonHigh;
    }

    public void setButtonLow(float buttonLow) {
        this.buttonLow = buttonLow;
    }

    public void setPushMode(boolean pushMode) {
        this.pushMode = pushMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so two different subclasses never compare equal
        // even if all shared fields match.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        AbstractButtonTileTemplate template = (AbstractButtonTileTemplate) o;
        if (pushMode != template.pushMode) return false;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike the !=
        // checks in isChanged.
        if (Float.compare(template.buttonLow, buttonLow) != 0) return false;
        if (Float.compare(template.buttonHigh, buttonHigh) != 0) return false;
        if (!Objects.equals(stateOn, template.stateOn)) return false;
        return Objects.equals(stateOff, template.stateOff);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.pushMode ? 1 : 0));
        dest.writeParcelable(this.stateOn, flags);
        dest.writeParcelable(this.stateOff, flags);
        dest.writeFloat(this.buttonLow);
        dest.writeFloat(this.buttonHigh);
    }
}
