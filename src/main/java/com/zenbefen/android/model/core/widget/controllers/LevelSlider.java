/*
 * Models a draggable level bar that can be split into segments and drawn with a solid color or a
 * two-color gradient, plus edge, corner radius, bottom segment and drag element colors and a
 * shadow flag. Through HasGradient it exposes its gradient as a ColorRamp tied to its own data
 * stream and accepts ramps back, cutting them to at most two colors. copy, equals, init and the
 * Parcel pair build on AbstractSlider's state. writeToParcel and the protected Parcel constructor
 * share one fixed field order.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.GradientRampUtils;
import com.zenbefen.android.model.core.widget.HasGradient;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.displays.ColorRamp;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import app.gson.GsonStrategy;

import java.util.Arrays;
import java.util.Objects;

/**
 * Controller widget LevelSlider class. Represents bar with draggable element.
 */
public class LevelSlider extends AbstractSlider implements HasGradient {

    /**
     * NO_SEGMENTS is the default count; setSegments does not clamp values to MIN_SEGMENTS or
     * MAX_SEGMENTS.
     */
    public static final int NO_SEGMENTS = 0;
    public static final int MIN_SEGMENTS = 3;
    public static final int MAX_SEGMENTS = 10;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean shadowOn;

    private int segments = NO_SEGMENTS;
    /**
     * Null means no gradient, and getGradientColorRamp then builds a ramp from the single color
     * returned by getColor().
     */
    private Color[] gradient = null;
    private StyledButton.Edge edge = StyledButton.Edge.ROUNDED;
    private int customCornersRadius = 0;

    /**
     * Both colors are changed in place by their setters and by copy; only the Parcel constructor
     * replaces them.
     */
    private Color bottomSegmentColor = new Color();
    private Color dragElementColor = new Color();

    public LevelSlider() {
        super(WidgetType.LEVEL_SLIDER);
    }

    /**
     * Returns BottomSegmentColor color object.
     *
     * @return BottomSegmentColor color object
     */
    public Color bottomSegmentColor() {
        return bottomSegmentColor;
    }

    @Override
    public void copy(Widget w) {
        super.copy(w);

        if (w instanceof LevelSlider) {
            LevelSlider b = (LevelSlider) w;
            this.segments = b.segments;
            // The gradient is taken through Color.clone instead of assigning the other slider's
            // array reference.
            this.gradient = Color.clone(b.gradient);
            this.edge = b.edge;
            this.customCornersRadius = b.customCornersRadius;
            // b's values are written into this slider's own Color objects, so no Color instance is
            // shared between the two sliders.
            this.bottomSegmentColor.set(b.bottomSegmentColor);
            this.dragElementColor.set(b.dragElementColor);
            this.shadowOn = b.shadowOn;
        }
    }

    /**
     * Returns DragElementColor color object.
     *
     * @return DragElementColor color object
     */
    public Color dragElementColor() {
        return dragElementColor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LevelSlider that = (LevelSlider) o;
        // Arrays.equals compares the gradients one element at a time and treats two null arrays as
        // equal, but a null array and an empty one as different.
        return segments == that.segments
                && customCornersRadius == that.customCornersRadius
                && shadowOn == that.shadowOn
                && Arrays.equals(gradient, that.gradient)
                && edge == that.edge
                && Objects.equals(bottomSegmentColor, that.bottomSegmentColor)
                && Objects.equals(dragElementColor, that.dragElementColor);
    }

    /**
     * Returns bottom segment color as 32bit int.
     *
     * @return bottom segment color as 32bit int
     */
    public int getBottomSegmentColor() {
        return bottomSegmentColor.getInt();
    }

    public int getCustomCornersRadius() {
        return customCornersRadius;
    }

    /**
     * Returns drag element color as 32bit int.
     *
     * @return drag element color as 32bit int
     */
    public int getDragElementColor() {
        return dragElementColor.getInt();
    }

    public StyledButton.Edge getEdge() {
        return edge;
    }

    public Color[] getGradient() {
        return gradient;
    }

    @Override
    public ColorRamp getGradientColorRamp() {
        // Without a gradient the ramp holds the one color from getColor(); otherwise it is built
        // from the gradient array.
        return gradient == null ? new ColorRamp(getColor()) : new ColorRamp(gradient);
    }

    @Override
    public int getGradientDataStreamId() {
        // The gradient is always bound to the slider's own data stream.
        return getDataStreamId();
    }

    @Override
    public int getMaxGradientColorCount() {
        // At most two colors are kept, which matches setGradientColorRamp keeping only the first
        // and last color of a ramp.
        return 2;
    }

    /**
     * Returns segments count.
     *
     * @return segments count
     */
    public int getSegments() {
        return segments;
    }

    @Override
    public void init() {
        super.init();

        // These run after the parent init, so a newly initialized slider ends with send-on-release
        // off and its shadow on.
        setSendOnReleaseOn(false);
        shadowOn = true;
    }

    public boolean isShadowOn() {
        return shadowOn;
    }

    @Override
    public boolean isSolidGradientOnly() {
        return true;
    }

    /**
     * Set bottom segment color as 32bit int color.
     *
     * @param bottomSegmentColor bottom segment color as 32bit int color
     */
    public void setBottomSegmentColor(int bottomSegmentColor) {
        this.bottomSegmentColor.set(bottomSegmentColor);
    }

    public void setCustomCornersRadius(int customCornersRadius) {
        this.customCornersRadius = customCornersRadius;
    }

    /**
     * Set drag element color as 32bit int color.
     *
     * @param dragElementColor drag element color as 32bit int color
     */
    public void setDragElementColor(int dragElementColor) {
        this.dragElementColor.set(dragElementColor);
    }

    public void setEdge(StyledButton.Edge edge) {
        this.edge = edge;
    }

    public void setGradient(Color[] gradient) {
        // The array reference is stored as given, unlike copy, so later changes to the caller's
        // array show up in this slider.
        this.gradient = gradient;
    }

    @Override
    public void setGradientColorRamp(ColorRamp colorRamp, DataStream dataStream) {
        // The work, including any use of the data stream, is done by
        // GradientRampUtils.applyGradientColorRamp.
        GradientRampUtils.applyGradientColorRamp(this, colorRamp, dataStream);
    }

    @Override
    public void setGradientColorRamp(ColorRamp colorRamp) {
        int[] colorInts = colorRamp.getColorsAsInt();

        // An empty ramp only clears the gradient and leaves the base color alone; a single color
        // becomes the solid color through setColor.
        if (colorInts.length == 0) {
            this.gradient = null;
        } else if (colorInts.length == 1) {
            setColor(colorInts[0]);
            gradient = null;
        } else {
            // For two or more colors only the ends are kept: a ramp of [a, b, c, d] becomes the
            // gradient [a, d].
            gradient = new Color[]{
                    new Color(colorInts[0]),
                    new Color(colorInts[colorInts.length - 1]),
            };
        }
    }

    /**
     * Set segments count.
     *
     * @param segments segments count
     */
    public void setSegments(int segments) {
        this.segments = segments;
    }

    public void setShadowOn(boolean shadowOn) {
        this.shadowOn = shadowOn;
    }

    //--------------------------------------------------------------------------------------------
    //-------------------------------------- Parcelable ------------------------------------------
    //--------------------------------------------------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(segments);
        // Parcel's typed-array methods write a null array as a length of -1 and read it back as
        // null, so a missing gradient survives the round trip.
        dest.writeTypedArray(gradient, flags);
        dest.writeInt(edge == null ? -1 : edge.ordinal());
        dest.writeInt(customCornersRadius);
        dest.writeParcelable(bottomSegmentColor, flags);
        dest.writeParcelable(dragElementColor, flags);
        // The shadow flag goes as one byte, and the constructor reads any non-zero byte as true.
        dest.writeByte(this.shadowOn ? (byte) 1 : (byte) 0);
    }

    /**
     * Protected so subclasses can chain to it; after super(in) consumes the slider data, fields
     * are read in exactly the order writeToParcel wrote them.
     */
    protected LevelSlider(Parcel in) {
        super(in);
        segments = in.readInt();
        gradient = in.createTypedArray(Color.CREATOR);
        int edgeTmp = in.readInt();
        // -1 goes back to a null edge; any other value indexes StyledButton.Edge.values().
        edge = edgeTmp == -1 ? null : StyledButton.Edge.values()[edgeTmp];
        customCornersRadius = in.readInt();
        bottomSegmentColor = in.readParcelable(Color.class.getClassLoader());
        dragElementColor = in.readParcelable(Color.class.getClassLoader());
        shadowOn = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LevelSlider> CREATOR = new Parcelable.Creator<LevelSlider>() {
        @Override
        public LevelSlider createFromParcel(Parcel source) {
            return new LevelSlider(source);
        }

        @Override
        public LevelSlider[] newArray(int size) {
            return new LevelSlider[size];
        }
    };
}
