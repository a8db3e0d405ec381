/*
 * Holds the on/off value range of a one-pin switch or button widget and maps between on/off states
 * and the widget's string value. The range lives in low and high as doubles and is mirrored into
 * the float min and max fields; setLow, setHigh and setDataStream update both, and postProcessGson
 * rebuilds low and high from min and max after deserialization when they collapsed to one value.
 * Unless overrideMinMax is set, attaching a data stream replaces the range with the stream's
 * integer or double limits, or 0..1 otherwise. isStateOn and setStateOn go through
 * DataStreamValues, using the stored range only when overriding.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;

import androidx.annotation.Keep;

import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ButtonOrSwitchAnalyticsWidget;
import com.zenbefen.android.model.core.widget.OnePinWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Objects;

import app.datastream.format.DataStreamValues;
import app.gson.GsonPostProcess;
import app.gson.GsonStrategy;
import app.util.NumberParser;

public abstract class AbstractSwitch extends OnePinWidget implements ButtonOrSwitchAnalyticsWidget {

    public static final float DEFAULT_LOW = 0f;
    public static final float DEFAULT_HIGH = 1f;

    /**
     * Float copies of low and high, kept so postProcessGson can restore the double range from
     * them.
     */
    private float min = DEFAULT_LOW;
    private float max = DEFAULT_HIGH;

    /**
     * Low value for DataStream
     */
    private double low;

    /**
     * High value for DataStream
     */
    private double high;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean overrideMinMax;

    private WidgetAnalytics.ButtonOrSwitchAnalytics analytics;

    AbstractSwitch(WidgetType type) {
        super(type);
    }

    @Override
    public void clear() {
        super.clear();
        // Clearing drops the current value as well as whatever the superclass resets.
        setValue(null);
    }

    @Override
    public void copy(Widget widget) {
        super.copy(widget);

        if (widget instanceof AbstractSwitch) {
            AbstractSwitch switchWidget = (AbstractSwitch) widget;
            min = switchWidget.min;
            max = switchWidget.max;
            low = switchWidget.low;
            high = switchWidget.high;
            overrideMinMax = switchWidget.overrideMinMax;

            if (switchWidget.analytics == null) {
                analytics = null;
            } else {
                // Analytics is rebuilt from its four fields so the copy does not share the
                // source's instance.
                analytics = new WidgetAnalytics.ButtonOrSwitchAnalytics(switchWidget.analytics.getEnabled(),
                        switchWidget.analytics.getTitle(),
                        switchWidget.analytics.getTitleOn(),
                        switchWidget.analytics.getTitleOff());
            }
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
        AbstractSwitch that = (AbstractSwitch) o;
        return Double.compare(that.low, low) == 0
                && Double.compare(that.high, high) == 0
                && overrideMinMax == that.overrideMinMax
                && Objects.equals(analytics, that.analytics);
    }

    public boolean isOverrideMinMax() {
        return overrideMinMax;
    }

    public void setOverrideMinMax(boolean overrideMinMax) {
        this.overrideMinMax = overrideMinMax;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
        // Keeps the float mirror in sync; the cast rounds, e.g. 0.1 becomes the nearest float.
        this.min = (float) low;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
        this.max = (float) high;
    }

    @Override
    public void setDataStream(ValueDataStream dataStream) {
        super.setDataStream(dataStream);
        // With overrideMinMax the stored range survives a stream change; without it, e.g. an
        // integer stream with limits 0..255 sets low 0 and high 255, and a null or other-typed
        // stream resets to 0..1.
        if (!overrideMinMax) {
            if (dataStream == null) {
                low = 0d;
                high = 1d;
            } else {
                BaseValueType valueType = dataStream.getValueType();
                if (valueType instanceof IntValueType) {
                    IntValueType intValueType = (IntValueType) valueType;
                    low = intValueType.getMin();
                    high = intValueType.getMax();
                } else if (valueType instanceof DoubleValueType) {
                    DoubleValueType doubleValueType = (DoubleValueType) valueType;
                    low = doubleValueType.getMin();
                    high = doubleValueType.getMax();
                } else {
                    low = 0d;
                    high = 1d;
                }
            }
            this.min = (float) low;
            this.max = (float) high;
        }
    }

    @Override
    public WidgetAnalytics.ButtonOrSwitchAnalytics getAnalytics() {
        return analytics;
    }

    @Override
    public void setAnalytics(WidgetAnalytics.ButtonOrSwitchAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public boolean setProperty(WidgetProperty property, String value) {
        if (property == WidgetProperty.MAX) {
            // Double.MIN_VALUE marks a parse failure, so an unparseable string leaves the range
            // unchanged; being the smallest positive double, that exact input is ignored too.
            double doubleValue = NumberParser.parseDoubleOrDefault(value, Double.MIN_VALUE);
            if (doubleValue != Double.MIN_VALUE) {
                setHigh(doubleValue);
            }
        } else if (property == WidgetProperty.MIN) {
            double doubleValue = NumberParser.parseDoubleOrDefault(value, Double.MIN_VALUE);
            if (doubleValue != Double.MIN_VALUE) {
                setLow(doubleValue);
            }
            return true;
        }
        return super.setProperty(property, value);
    }

    public boolean isStateOn(ValueDataStream dataStream) {
        // With an override the value is compared against the stored high and low; otherwise
        // DataStreamValues decides whether it is the stream's maximum.
        if (overrideMinMax) {
            return DataStreamValues.isEqualToValue(dataStream, getValue(), high, low);
        } else {
            return DataStreamValues.isMaxValue(dataStream, getValue());
        }
    }

    public void setStateOn(ValueDataStream dataStream, boolean switchStateOn) {
        String stateValue;
        // Mirrors isStateOn, so the value written for a state reads back through the same branch.
        if (overrideMinMax) {
            stateValue = DataStreamValues.formatValue(dataStream, switchStateOn, high, low);
        } else {
            stateValue = DataStreamValues.getMinOrMaxText(dataStream, switchStateOn);
        }
        setValue(stateValue);
    }

    @GsonPostProcess
    @Keep
    public void postProcessGson() {
        // Repairs a range that deserialized with low equal to high while the float copies differ,
        // e.g. low = high = 0 with min 0 and max 1 restores low 0 and high 1.
        if (high == low && ((float) high != max || (float) low != min)) {
            high = max;
            low = min;
        }
    }

    @Override
    public boolean isChanged() {
        // An override range or any analytics settings always mark the widget as changed.
        if (overrideMinMax) {
            return true;
        }
        if (analytics != null) {
            return true;
        }
        return super.isChanged();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.low);
        dest.writeDouble(this.high);
        dest.writeFloat(this.min);
        dest.writeFloat(this.max);
        // Stored as an int, and only 1 reads back as true.
        dest.writeInt(this.overrideMinMax ? 1 : 0);
        dest.writeParcelable(this.analytics, flags);
    }

    protected AbstractSwitch(Parcel in) {
        super(in);
        // Read order must match writeToParcel: low, high, min, max, the flag, then analytics.
        this.low = in.readDouble();
        this.high = in.readDouble();
        this.min = in.readFloat();
        this.max = in.readFloat();
        this.overrideMinMax = in.readInt() == 1;
        this.analytics = in.readParcelable(WidgetAnalytics.ButtonOrSwitchAnalytics.class.getClassLoader());
    }

}
