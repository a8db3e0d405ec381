/*
 * Binds a widget to a single pin, described by pin index (JSON name "pin"), pin type and data
 * stream id, and holds its latest value as a string. A pin counts as bound only when the index is
 * zero or more and a type is set; that test drives isActive, isChanged and the isPinEmpty pair.
 * fullCopy and setDataStream move the binding, copyValue moves the value, and both go through the
 * parcel in a fixed field order.
 */
package com.zenbefen.android.model.core.widget;

import android.os.Parcel;

import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.SerializedName;

import app.gson.GsonStrategy;
import app.util.FormatUtils;

public abstract class OnePinWidget extends TargetWidget {

    @SerializedName("pin")
    private int pinIndex = -1;
    /**
     * Starts at 0, while setDataStream writes -1 for an unbound widget; reset leaves it unchanged.
     */
    private int dataStreamId = 0;

    private PinType pinType;
    private String value;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class) private boolean pwmMode;


    public OnePinWidget(WidgetType type) {
        super(type);
    }

    @Override
    public void clear() {
        // Drops only the value and keeps the binding; reset calls this after unbinding.
        value = null;
    }

    @Override
    public void copyValue(Widget widget) {
        super.copyValue(widget);
        if (widget instanceof OnePinWidget) {
            OnePinWidget w = (OnePinWidget) widget;
            setValue(w.value);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        OnePinWidget widget = (OnePinWidget) o;
        // Equality covers the binding and pwmMode but not the value, so two widgets bound alike
        // compare equal while showing different values.
        return pinIndex == widget.pinIndex
                && pwmMode == widget.pwmMode
                && dataStreamId == widget.dataStreamId
                && pinType == widget.pinType;
    }

    @Override
    public void fullCopy(Widget widget) {
        super.fullCopy(widget);
        if (widget instanceof OnePinWidget) {
            OnePinWidget w = (OnePinWidget) widget;
            this.dataStreamId = w.dataStreamId;
            this.pinIndex = w.pinIndex;
            this.pinType = w.pinType;
            this.pwmMode = w.pwmMode;
        }
    }

    public int getDataStreamId() {
        return dataStreamId;
    }

    public int getPinIndex() {
        return pinIndex;
    }

    public PinType getPinType() {
        return pinType;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean isActive() {
        return isPinNotEmpty();
    }

    @Override
    public boolean isChanged() {
        // A bound pin always counts as a change; otherwise the superclass decides.
        if (isPinNotEmpty()) {
            return true;
        }
        return super.isChanged();
    }

    public boolean isPinEmpty() {
        return pinIndex < 0 || pinType == null;
    }

    public boolean isPinNotEmpty() {
        return pinIndex >= 0 && pinType != null;
    }

    @Override
    public boolean isSame(int targetId, PinType type, int pin) {
        if (isPinTransparent()) {
            return false;
        }

        if (getTargetId() != targetId) {
            return false;
        }

        // Plain reference comparison of the enum: a null query type matches an unbound widget
        // whose index equals pin.
        return pinType == type && pinIndex == pin;
    }

    @Override
    public boolean isSame(int targetId, int dataStreamId) {
        if (isPinTransparent()) {
            return false;
        }

        if (getTargetId() != targetId) {
            return false;
        }

        return dataStreamId == this.dataStreamId;
    }

    /**
     * Unbinds the pin and clears pwmMode and the value, but keeps dataStreamId.
     */
    public void reset() {
        pinIndex = -1;
        pinType = null;
        pwmMode = false;
        clear();
    }

    public void setDataStream(ValueDataStream dataStream) {
        // A null stream or an id of zero or less unbinds, giving id -1, index -1 and no type;
        // otherwise all three come from the stream, so a stream with id 7 on pin 3 sets
        // dataStreamId 7 and pinIndex 3.
        if (dataStream == null || dataStream.getId() <= 0) {
            dataStreamId = -1;
            pinIndex = -1;
            pinType = null;
        } else {
            dataStreamId = dataStream.getId();
            pinIndex = dataStream.getPinIndex();
            pinType = dataStream.getPinType();
        }
    }

    public void setDataStreamId(int dataStreamId) {
        this.dataStreamId = dataStreamId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue(float value) {
        // When FormatUtils.isWholeNumber accepts the value the int cast drops the fraction, so
        // 3.0f is stored as "3" rather than "3.0", while 2.5f stays "2.5".
        if (FormatUtils.isWholeNumber(value)) {
            setValue(String.valueOf((int) value));
        } else {
            setValue(String.valueOf(value));
        }
    }

    public void setValue(int value) {
        setValue(String.valueOf(value));
    }

    /**
     * Stores the value without checking targetId, type or pin; matching is left to isSame.
     */
    @Override
    public void setValue(int targetId, PinType type, int pin, String value) {
        this.value = value;
    }

    @Override
    public void setValue(int targetId, int dataStreamId, String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return super.toString() +
                "\nOnePinWidget{" +
                " pinType=" + pinType +
                ", pinIndex=" + pinIndex +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Null type becomes -1, otherwise its ordinal; the parcel constructor reads these fields
        // back in exactly this order.
        dest.writeInt(this.pinType == null ? -1 : this.pinType.ordinal());
        dest.writeInt(this.pinIndex);
        dest.writeByte(this.pwmMode ? (byte) 1 : (byte) 0);
        dest.writeInt(this.dataStreamId);
        dest.writeString(this.value);
    }

    protected OnePinWidget(Parcel in) {
        super(in);
        int tmpPinType = in.readInt();
        // -1 maps back to null and any other number indexes PinType.values(), so writer and reader
        // need the same enum order.
        this.pinType = tmpPinType == -1 ? null : PinType.values()[tmpPinType];
        this.pinIndex = in.readInt();
        this.pwmMode = in.readByte() != 0;
        this.dataStreamId = in.readInt();
        this.value = in.readString();
    }

}
