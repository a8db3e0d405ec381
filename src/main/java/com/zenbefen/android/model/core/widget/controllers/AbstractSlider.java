/*
 * Holds the state of a one-pin slider widget: whether values are sent only on release, a write
 * frequency, and how the current value is shown. maximumFractionDigits follows the attached data
 * stream; setDataStream sets it from a double value type's decimal format and to 0 otherwise.
 * getProgressValue and getProgressMax pass the widget's string value and the stream to
 * DataStreamRangeUtils to get a progress position and its upper bound. The superclass parcel data
 * comes first, and the parcel constructor reads this class's fields in the order writeToParcel
 * writes them.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;

import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.enums.TextAlignment;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorRangedOnePinWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.WriteFrequencyWidget;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.datastream.format.DataStreamRangeUtils;
import app.gson.GsonStrategy;
import app.util.ParcelUtils;

public abstract class AbstractSlider extends ColorRangedOnePinWidget implements WriteFrequencyWidget {

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean sendOnReleaseOn;

    /**
     * Write frequency exposed through WriteFrequencyWidget; init sets it to 100, the parcel
     * constructor restores it.
     */
    private int frequency;

    // used for showing DataStream decimal part
    @Deprecated
    private int maximumFractionDigits = 0;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean showValueOn;
    private TextAlignment valueAlignment;

    protected AbstractSlider(WidgetType type) {
        super(type);
        // Only this constructor sets the color; the parcel constructor does not pass through this
        // assignment.
        setColor(-1);
    }

    @Override
    public void init() {
        super.init();
        // Defaults for a freshly created slider: send only on release, frequency 100; showValueOn,
        // the alignment and the fraction digits keep their field defaults.
        setSendOnReleaseOn(true);
        setFrequency(100);
    }

    @Override
    public void copy(Widget widget) {
        super.copy(widget);

        if (widget instanceof AbstractSlider) {
            AbstractSlider slider = (AbstractSlider) widget;
            sendOnReleaseOn = slider.sendOnReleaseOn;
            frequency = slider.frequency;
            // The fraction digits are copied as stored, even though the next setDataStream call
            // recomputes them.
            maximumFractionDigits = slider.maximumFractionDigits;
            valueAlignment = slider.valueAlignment;
            showValueOn = slider.showValueOn;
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
        AbstractSlider that = (AbstractSlider) o;
        return sendOnReleaseOn == that.sendOnReleaseOn && frequency == that.frequency
                && showValueOn == that.showValueOn
                && valueAlignment == that.valueAlignment
                && maximumFractionDigits == that.maximumFractionDigits;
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

    public boolean isShowValueOn() {
        return showValueOn;
    }

    public void setShowValueOn(boolean showValueOn) {
        this.showValueOn = showValueOn;
    }

    public int getMaximumFractionDigits() {
        return maximumFractionDigits;
    }

    public void setMaximumFractionDigits(int maximumFractionDigits) {
        this.maximumFractionDigits = maximumFractionDigits;
    }

    public TextAlignment getValueAlignment() {
        return valueAlignment;
    }

    public void setValueAlignment(TextAlignment valueAlignment) {
        this.valueAlignment = valueAlignment;
    }

    /**
     * A set alignment counts as showing the value even when showValueOn is false, e.g. showValueOn
     * false with an alignment set returns true.
     */
    public boolean isCompatShowValueOn() {
        return showValueOn || valueAlignment != null;
    }

    public double getProgressValue(ValueDataStream valueDataStream) {
        // Delegates to DataStreamRangeUtils with the widget's current string value; getProgressMax
        // asks the same utility for the stream's range to give the matching upper bound.
        return DataStreamRangeUtils.getDistanceFromMin(valueDataStream, getValue());
    }

    public double getProgressMax(ValueDataStream valueDataStream) {
        return DataStreamRangeUtils.getRange(valueDataStream);
    }

    @Override
    public void setDataStream(ValueDataStream dataStream) {
        super.setDataStream(dataStream);
        // Recomputed on every stream change, so a value from setMaximumFractionDigits or a parcel
        // is overwritten here; a null stream or any value type other than DoubleValueType gives 0.
        if (dataStream == null) {
            maximumFractionDigits = 0;
        } else {
            BaseValueType valueType = dataStream.getValueType();
            if (valueType instanceof DoubleValueType) {
                maximumFractionDigits = ((DoubleValueType) valueType).getDecimalsFormat().getDigitsAfterZero();
            } else {
                maximumFractionDigits = 0;
            }
        }
    }

    @Override
    public boolean isChanged() {
        // With send-on-release off the slider always counts as changed; otherwise the superclass
        // decides.
        if (!isSendOnReleaseOn()) {
            return true;
        }
        return super.isChanged();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeBoolean(dest, this.sendOnReleaseOn);
        dest.writeInt(this.frequency);
        dest.writeInt(this.maximumFractionDigits);
        ParcelUtils.writeBoolean(dest, this.showValueOn);
        // -1 encodes a null alignment.
        if (valueAlignment == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(valueAlignment.ordinal());
        }
    }

    protected AbstractSlider(Parcel in) {
        super(in);
        this.sendOnReleaseOn = ParcelUtils.readBoolean(in);
        this.frequency = in.readInt();
        this.maximumFractionDigits = in.readInt();
        this.showValueOn = ParcelUtils.readBoolean(in);
        int pos = in.readInt();
        // Any out-of-range index, including the -1 written for null, maps back to null instead of
        // throwing.
        if (pos < 0 || pos >= TextAlignment.values().length) {
            this.valueAlignment = null;
        } else {
            this.valueAlignment = TextAlignment.values()[pos];
        }
    }

}
