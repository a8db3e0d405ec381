/*
 * Configures an ICON_BUTTON group template. It holds one button DataStream, on and off State
 * objects, a low/high pair that defaults to 0 and 1, and a push-mode flag. The clone constructor
 * and copy() copy contents into this object's own stream and State instances instead of sharing
 * them. createGroup turns the template into a Group whose first control stream gets the button
 * stream's contents. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them.
 */
package com.zenbefen.android.model.core.widget.weltera.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.core.widget.weltera.GroupMode;
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import com.zenbefen.android.model.core.widget.weltera.tiles.State;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import app.gson.GsonStrategy;

import java.util.Objects;

public class IconButtonGroupTemplate extends GroupTemplate {

    public static final Parcelable.Creator<IconButtonGroupTemplate> CREATOR
            = new Parcelable.Creator<IconButtonGroupTemplate>() {
        public IconButtonGroupTemplate createFromParcel(Parcel source) {
            return new IconButtonGroupTemplate(source);
        }

        public IconButtonGroupTemplate[] newArray(int size) {
            return new IconButtonGroupTemplate[size];
        }
    };
    /**
     * Defaults to a new instance so that the clone constructor and copy() can call set() on it.
     */
    private DataStream buttonDataStream = new DataStream();

    private State stateOn = new State();
    private State stateOff = new State();

    /**
     * Defaults give a 0-to-1 range; no check here keeps buttonLow below buttonHigh.
     */
    private float buttonLow  =   0.0F;
    private float buttonHigh =   1.0F;

    /**
     * Gson serialization of this flag goes through the custom strategy named in the annotation
     * rather than the default handling.
     */
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean pushMode;

    public IconButtonGroupTemplate(long id) {
        super(id, GroupMode.ICON_BUTTON);
    }

    public IconButtonGroupTemplate() {
        super(GroupMode.ICON_BUTTON);
    }

    /**
     * Copies each value into the fresh objects made by the field initializers, so later edits to
     * clone do not reach this template.
     */
    public IconButtonGroupTemplate(IconButtonGroupTemplate clone) {
        super(clone);
        this.buttonDataStream.set(clone.buttonDataStream);
        this.pushMode = clone.pushMode;

        this.stateOn.copy(clone.stateOn);
        this.stateOff.copy(clone.stateOff);

        this.buttonLow  = clone.buttonLow;
        this.buttonHigh = clone.buttonHigh;
    }

    /**
     * Replaces the default stream and State objects with the parceled ones. The read order
     * (stream, push byte, on, off, low, high) mirrors writeToParcel.
     */
    protected IconButtonGroupTemplate(Parcel in) {
        super(in);
        this.buttonDataStream = in.readParcelable(DataStream.class.getClassLoader());
        this.pushMode = in.readByte() != 0;
        this.stateOn = in.readParcelable(State.class.getClassLoader());
        this.stateOff = in.readParcelable(State.class.getClassLoader());
        this.buttonLow  = in.readFloat();
        this.buttonHigh = in.readFloat();
    }

    @Override
    public void copy(GroupTemplate t) {
        super.copy(t);
        // A GroupTemplate of another type updates only the base fields here.
        if (t instanceof IconButtonGroupTemplate) {
            IconButtonGroupTemplate otherGroup = (IconButtonGroupTemplate) t;
            this.buttonDataStream.set(otherGroup.buttonDataStream);
            this.pushMode = otherGroup.pushMode;

            this.stateOn.copy(otherGroup.stateOn);
            this.stateOff.copy(otherGroup.stateOff);

            this.buttonLow  = otherGroup.buttonLow;
            this.buttonHigh = otherGroup.buttonHigh;
        }
    }

    @Override
    public Group createGroup(int id) {
        // The code then writes to control stream 0, so this Group must expose at least one control
        // stream.
        Group group = new Group(0, 1);
        group.setId(id);
        group.setTemplateId(getId());

        DataStream[] controlDataStreams = group.getControlDataStreams();
        // Copies the stream's contents instead of the reference, so editing the template later
        // does not change groups already created.
        controlDataStreams[0].set(this.buttonDataStream);

        return group;
    }

    @Override
    public boolean equals(Object o) {
        // super.equals compares the base fields; the button fields are compared below.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        IconButtonGroupTemplate that = (IconButtonGroupTemplate) o;

        // Float.compare treats NaN as equal to NaN and tells 0.0 and -0.0 apart, which == would
        // not do.
        return pushMode == that.pushMode &&
                Float.compare(that.buttonLow,  buttonLow ) == 0 &&
                Float.compare(that.buttonHigh, buttonHigh) == 0 &&
                Objects.equals(buttonDataStream, that.buttonDataStream) &&
                Objects.equals(stateOn, that.stateOn) &&
                Objects.equals(stateOff, that.stateOff);
    }

    /**
     * Returns the live instance, so changes made through it change this template.
     */
    public DataStream getButtonDataStream() {
        return buttonDataStream;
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
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeParcelable(this.buttonDataStream, flags);
        // A boolean goes out as byte 1 or 0 and is read back as true for any non-zero byte.
        dest.writeByte(this.pushMode ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.stateOn, flags);
        dest.writeParcelable(this.stateOff, flags);
        dest.writeFloat(this.buttonLow);
        dest.writeFloat(this.buttonHigh);
    }
}
