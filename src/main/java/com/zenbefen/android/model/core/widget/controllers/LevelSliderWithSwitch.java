/*
 * Models a two-pin widget where pin 0 carries a level value and pin 1 carries an on/off state
 * stored as its datastream's min or max text. Appearance settings (segment count, an optional
 * two-color gradient, edge style, corner radius, two colors and three flags) are kept alongside a
 * write frequency and switch analytics. State moves between instances through copy, and across
 * processes through writeToParcel and the Parcel constructor, which must read fields in exactly
 * the order they were written. isChanged compares the settings against the values init leaves,
 * while equals compares every field with another instance.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ButtonOrSwitchAnalyticsWidget;
import com.zenbefen.android.model.core.widget.ColorMultiPinWidget;
import com.zenbefen.android.model.core.widget.GradientRampUtils;
import com.zenbefen.android.model.core.widget.HasGradient;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.WriteFrequencyWidget;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;
import com.zenbefen.android.model.core.widget.displays.ColorRamp;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.datastream.format.DataStreamRangeUtils;
import app.datastream.format.DataStreamValues;
import app.gson.GsonStrategy;

import java.util.Arrays;
import java.util.Objects;

/**
 * Level Slider with Switch widget.
 */
public class LevelSliderWithSwitch extends ColorMultiPinWidget
        implements HasGradient, WriteFrequencyWidget, ButtonOrSwitchAnalyticsWidget {

    /**
     * Rebuilds instances through the protected Parcel constructor, which reads the base state
     * first and then this class's fields.
     */
    public static final Parcelable.Creator<LevelSliderWithSwitch> CREATOR
            = new Parcelable.Creator<LevelSliderWithSwitch>() {
        @Override
        public LevelSliderWithSwitch createFromParcel(Parcel source) {
            return new LevelSliderWithSwitch(source);
        }

        @Override
        public LevelSliderWithSwitch[] newArray(int size) {
            return new LevelSliderWithSwitch[size];
        }
    };

    /**
     * Indexes into the datastream array; the constructor asks the base class for 2 pins, so only
     * these two indexes exist.
     */
    public static final int PIN_LEVEL = 0;
    public static final int PIN_SWITCH = 1;

    public static final int MIN_SEGMENTS = 3;
    public static final int MAX_SEGMENTS = 10;
    public static final int NO_SEGMENTS = 0;

    /**
     * Defaults to MAX_SEGMENTS, which is 10; setSegments stores its argument as given.
     */
    private int segments = MAX_SEGMENTS;

    /**
     * Null means no gradient, and getGradientColorRamp then falls back to the single widget color;
     * setGradientColorRamp stores either null or exactly two colors here.
     */
    private Color[] gradient = null;
    private StyledButton.Edge edge = StyledButton.Edge.ROUNDED;
    private int customCornersRadius = 0;

    private Color bottomSegmentColor = new Color();
    private Color dragElementColor = new Color();

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean shadowOn;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean sendOnReleaseOn;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean unconnectBottomSegment;

    private int frequency;
    private WidgetAnalytics.ButtonOrSwitchAnalytics analytics;

    public LevelSliderWithSwitch() {
        super(WidgetType.LEVEL_SLIDER_WITH_SWITCH, 2);
    }

    /**
     * Reads must mirror writeToParcel field for field; edge arrives as an enum ordinal with -1 for
     * null, so reordering StyledButton.Edge constants changes what stored parcels decode to.
     */
    protected LevelSliderWithSwitch(Parcel in) {
        super(in);
        segments = in.readInt();
        gradient = in.createTypedArray(Color.CREATOR);
        int tmpGradientStlye = in.readInt();
        edge = tmpGradientStlye == -1 ? null : StyledButton.Edge.values()[tmpGradientStlye];
        customCornersRadius = in.readInt();
        bottomSegmentColor = in.readParcelable(Color.class.getClassLoader());
        dragElementColor = in.readParcelable(Color.class.getClassLoader());
        shadowOn = in.readByte() != 0;
        sendOnReleaseOn = in.readByte() != 0;
        unconnectBottomSegment = in.readByte() != 0;
        frequency = in.readInt();
        analytics = in.readParcelable(WidgetAnalytics.ButtonOrSwitchAnalytics.class.getClassLoader());
    }

    /**
     * For a source of another widget type only the base state is copied. Colors are written into
     * this widget's existing Color objects, and analytics is rebuilt as a new object from the
     * source's four values, so later edits to the source's analytics object do not reach this
     * widget.
     */
    @Override
    public void copy(Widget widget) {
        super.copy(widget);
        if (widget instanceof LevelSliderWithSwitch) {
            LevelSliderWithSwitch levelSliderWithSwitch = (LevelSliderWithSwitch) widget;

            segments = levelSliderWithSwitch.segments;
            gradient = Color.clone(levelSliderWithSwitch.gradient);
            edge = levelSliderWithSwitch.edge;
            customCornersRadius = levelSliderWithSwitch.customCornersRadius;
            bottomSegmentColor.set(levelSliderWithSwitch.bottomSegmentColor);
            dragElementColor.set(levelSliderWithSwitch.dragElementColor);
            shadowOn = levelSliderWithSwitch.shadowOn;
            sendOnReleaseOn = levelSliderWithSwitch.sendOnReleaseOn;
            frequency = levelSliderWithSwitch.frequency;
            unconnectBottomSegment = levelSliderWithSwitch.unconnectBottomSegment;
            if (levelSliderWithSwitch.analytics == null) {
                analytics = null;
            } else {
                analytics = new WidgetAnalytics.ButtonOrSwitchAnalytics(levelSliderWithSwitch.analytics.getEnabled(),
                        levelSliderWithSwitch.analytics.getTitle(), levelSliderWithSwitch.analytics.getTitleOn(),
                        levelSliderWithSwitch.analytics.getTitleOff());
            }
        }
    }

    /**
     * The shadowOn field starts false, so a widget built with the constructor alone has no shadow
     * until init runs.
     */
    @Override
    public void init() {
        super.init();
        this.shadowOn = true;
    }

    @Override
    public boolean isSplit() {
        return true;
    }

    /**
     * Reports a change when any setting differs from the value init leaves: either flag set,
     * shadow off, an edge other than ROUNDED, a gradient present or a nonzero radius. Segment
     * count, the two colors and frequency are not checked here, only whatever the base class
     * checks.
     */
    @Override
    public boolean isChanged() {
        return sendOnReleaseOn
                || unconnectBottomSegment
                || !shadowOn
                || edge != StyledButton.Edge.ROUNDED
                || gradient != null
                || customCornersRadius != 0
                || super.isChanged();
    }

    /**
     * Measures the value held on pin 0 against the range of the datastream the caller passes, so
     * it pairs with getProgressMax on the same pin.
     */
    public double getProgressValue(ValueDataStream pin) {
        return DataStreamRangeUtils.getDistanceFromMin(pin, getValue(PIN_LEVEL));
    }

    public double getProgressMax(ValueDataStream pin) {
        return DataStreamRangeUtils.getRange(pin);
    }

    /**
     * The switch reads as on only when pin 1's value is the pin's max value; any other value,
     * including the min, reads as off.
     */
    public boolean isStateOn(ValueDataStream pin) {
        return DataStreamValues.isMaxValue(pin, getValue(PIN_SWITCH));
    }

    /**
     * When getMinOrMaxText returns null the value on pin 1 is left as it was instead of being
     * cleared.
     */
    public void setStateOn(ValueDataStream pin, boolean checked) {
        String state = DataStreamValues.getMinOrMaxText(pin, checked);
        if (state != null) {
            setValue(PIN_SWITCH, state);
        }
    }

    public int getSegments() {
        return segments;
    }

    public void setSegments(int segments) {
        this.segments = segments;
    }

    public Color[] getGradient() {
        return gradient;
    }

    public void setGradient(Color[] gradient) {
        this.gradient = gradient;
    }

    public StyledButton.Edge getEdge() {
        return edge;
    }

    public void setEdge(StyledButton.Edge edge) {
        this.edge = edge;
    }

    public int getCustomCornersRadius() {
        return customCornersRadius;
    }

    public void setCustomCornersRadius(int customCornersRadius) {
        this.customCornersRadius = customCornersRadius;
    }

    /**
     * Writes into the existing Color object, so a reference obtained earlier from
     * bottomSegmentColor() sees the new value.
     */
    public void setBottomSegmentColor(int color) {
        this.bottomSegmentColor.set(color);
    }

    public void setDragElementColor(int color) {
        this.dragElementColor.set(color);
    }

    /**
     * Returns the widget's own mutable Color, so changes made through it alter this widget.
     */
    public Color bottomSegmentColor() {
        return bottomSegmentColor;
    }

    public int getBottomSegmentColor() {
        return bottomSegmentColor.getInt();
    }

    public Color dragElementColor() {
        return dragElementColor;
    }

    public int getDragElementColor() {
        return dragElementColor.getInt();
    }

    public boolean isShadowOn() {
        return shadowOn;
    }

    public void setShadowOn(boolean shadowOn) {
        this.shadowOn = shadowOn;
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

    @Override
    public boolean isSolidGradientOnly() {
        return true;
    }

    @Override
    public int getMaxGradientColorCount() {
        // Matches setGradientColorRamp, which keeps at most two colors.
        return 2;
    }

    @Override
    public int getGradientDataStreamId() {
        // Ties the gradient to the level pin's datastream.
        return getDataStreamId(PIN_LEVEL);
    }

    @Override
    public ColorRamp getGradientColorRamp() {
        if (gradient == null) {
            return new ColorRamp(getColor());
        }
        return new ColorRamp(gradient);
    }

    /**
     * Ramps of three or more colors keep only the ends: [A, B, C] becomes gradient [A, C]. One
     * color becomes the widget color and clears the gradient; an empty ramp clears the gradient
     * and leaves the color as it was.
     */
    @Override
    public void setGradientColorRamp(ColorRamp gradientColorRamp) {
        int[] colors = gradientColorRamp.getColorsAsInt();
        if (colors.length == 0) {
            gradient = null;
        } else if (colors.length == 1) {
            setColor(colors[0]);
            gradient = null;
        } else {
            gradient = new Color[2];
            gradient[0] = new Color(colors[0]);
            gradient[1] = new Color(colors[colors.length - 1]);
        }
    }

    @Override
    public void setGradientColorRamp(ColorRamp colorRamp, DataStream pin) {
        GradientRampUtils.applyGradientColorRamp(this, colorRamp, pin);
    }

    @Override
    public WidgetAnalytics.ButtonOrSwitchAnalytics getAnalytics() {
        return analytics;
    }

    @Override
    public void setAnalytics(WidgetAnalytics.ButtonOrSwitchAnalytics analytics) {
        this.analytics = analytics;
    }

    public boolean isUnconnectBottomSegment() {
        return unconnectBottomSegment;
    }

    public void setUnconnectBottomSegment(boolean unconnectBottomSegment) {
        this.unconnectBottomSegment = unconnectBottomSegment;
    }

    /**
     * Order must match the Parcel constructor; a null edge is written as -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.segments);
        dest.writeTypedArray(this.gradient, flags);
        dest.writeInt(this.edge == null ? -1 : this.edge.ordinal());
        dest.writeInt(this.customCornersRadius);
        dest.writeParcelable(this.bottomSegmentColor, flags);
        dest.writeParcelable(this.dragElementColor, flags);
        dest.writeByte(this.shadowOn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sendOnReleaseOn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.unconnectBottomSegment ? (byte) 1 : (byte) 0);
        dest.writeInt(this.frequency);
        dest.writeParcelable(this.analytics, flags);
    }

    /**
     * Compares every field, including segments, colors and frequency that isChanged ignores; the
     * gradient is compared element by element through Arrays.equals, so two null gradients are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LevelSliderWithSwitch that = (LevelSliderWithSwitch) o;

        if (segments != that.segments) return false;
        if (customCornersRadius != that.customCornersRadius) return false;
        if (shadowOn != that.shadowOn) return false;
        if (sendOnReleaseOn != that.sendOnReleaseOn) return false;
        if (unconnectBottomSegment != that.unconnectBottomSegment) return false;
        if (frequency != that.frequency) return false;
        if (!Arrays.equals(gradient, that.gradient)) return false;
        if (edge != that.edge) return false;
        if (!Objects.equals(bottomSegmentColor, that.bottomSegmentColor))
            return false;
        if (!Objects.equals(dragElementColor, that.dragElementColor))
            return false;
        return Objects.equals(analytics, that.analytics);
    }
}
