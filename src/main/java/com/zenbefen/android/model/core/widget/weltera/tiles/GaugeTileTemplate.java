/*
 * Holds the settings of a gauge-mode tile: colours for the value, icon, label and indicator, the
 * label text and icon, flags for showing value and label, the indicator style, a line width, a
 * colour ramp for the gauge line and a font size. An instance is built empty, from an id, from
 * another gauge, or from a Parcel, and copy(TileTemplate) overwrites an existing one the same way
 * the copy constructor fills a new one. The line colour ramp is also the gradient exposed through
 * HasGradient, so the gradient accessors and getLineColorRamp read and write the same field.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, after the
 * superclass data.
 */
package com.zenbefen.android.model.core.widget.weltera.tiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.widget.GradientRampUtils;
import com.zenbefen.android.model.core.widget.HasGradient;
import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.model.core.widget.displays.ColorRamp;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Objects;

import app.gson.GsonStrategy;

public class GaugeTileTemplate extends TileTemplate implements HasGradient {

    /**
     * Colour fields start as their own Color objects and are changed in place through set, so the
     * int getters and setters go through getInt and set instead of replacing the object.
     */
    private Color valueColor = new Color();
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean showValue;

    private Color iconColor = new Color();
    private Color labelColor = new Color();
    private String label;
    private String labelIcon;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean showLabel;

    /**
     * Starts as CIRCLE and becomes null only through the setter or a parcel that carried -1.
     */
    private TileGaugeIndicator indicator = TileGaugeIndicator.CIRCLE;
    private Color indicatorColor = new Color();

    private int lineWidth;
    /**
     * This one ramp serves both as the gauge line colours and as the HasGradient ramp.
     */
    private ColorRamp lineColorRamp = new ColorRamp();

    private FontSize fontSize = FontSize.MEDIUM;

    //----------------------------------------------------------
    // Constructors
    //----------------------------------------------------------

    public GaugeTileTemplate() {
        super(TileMode.GAUGE);
    }

    public GaugeTileTemplate(long id) {
        super(id, TileMode.GAUGE);
    }

    /**
     * Colours are written into this instance's own Color objects via set rather than taking the
     * source's references, while strings and enums are assigned directly.
     */
    public GaugeTileTemplate(GaugeTileTemplate from) {
        super(from);
        this.valueColor.set(from.valueColor);
        this.showValue = from.showValue;
        this.iconColor.set(from.iconColor);
        this.labelColor.set(from.labelColor);
        this.label = from.label;
        this.labelIcon = from.labelIcon;
        this.showLabel = from.showLabel;
        this.indicator = from.indicator;
        this.indicatorColor.set(from.indicatorColor);
        this.lineWidth = from.lineWidth;
        // A null ramp on the source becomes a fresh empty ColorRamp, so a copy never starts with a
        // null ramp.
        this.lineColorRamp = from.lineColorRamp == null ? new ColorRamp() : new ColorRamp(from.lineColorRamp);
        this.fontSize = from.fontSize;
    }

    //----------------------------------------------------------
    // Logic
    //----------------------------------------------------------

    @Override
    public int getTileColor() {
        // Gauges keep no tile colour: this getter always returns -1 and the setter below discards
        // its argument, so nothing is stored, parcelled or compared for it.
        return -1;
    }

    @Override
    public void setTileColor(int color) {
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public boolean isShowValue() {
        return showValue;
    }

    public int getValueColor() {
        return valueColor.getInt();
    }

    public void setValueColor(int color) {
        valueColor.set(color);
    }

    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }

    public String getLabelIcon() {
        return labelIcon;
    }

    public void setLabelIcon(String labelIcon) {
        this.labelIcon = labelIcon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public int getIconColor() {
        return iconColor.getInt();
    }

    public void setIconColor(int color) {
        iconColor.set(color);
    }

    public int getLabelColor() {
        return labelColor.getInt();
    }

    public void setLabelColor(int color) {
        labelColor.set(color);
    }

    public int getIndicatorColor() {
        return indicatorColor.getInt();
    }

    public void setIndicatorColor(int color) {
        indicatorColor.set(color);
    }

    public ColorRamp getLineColorRamp() {
        return lineColorRamp;
    }

    public void setLineColorRamp(ColorRamp lineColorRamp) {
        this.lineColorRamp = lineColorRamp;
    }

    public FontSize getFontSize() {
        return fontSize;
    }

    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    public TileGaugeIndicator getIndicator() {
        return indicator;
    }

    public void setIndicator(TileGaugeIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public int getGradientDataStreamId() {
        // Reads the id of the first data stream, so at least one stream must be attached; with an
        // empty array the index access throws.
        return getDataStreams()[0].getId();
    }

    @Override
    public ColorRamp getGradientColorRamp() {
        return getLineColorRamp();
    }

    @Override
    public void setGradientColorRamp(ColorRamp colorRamp) {
        setLineColorRamp(colorRamp);
    }

    @Override
    public void setGradientColorRamp(ColorRamp gradient, DataStream dataStream) {
        // Unlike the one-argument overload, this hands the ramp and stream to GradientRampUtils
        // instead of storing the ramp directly.
        GradientRampUtils.applyGradientColorRamp(this, gradient, dataStream);
    }

    @Override
    public boolean isSolidGradientOnly() {
        return false;
    }

    @Override
    public int getMaxGradientColorCount() {
        // Caps a gradient on this tile at six colours.
        return 6;
    }

    public enum TileGaugeIndicator {
        CIRCLE,
        LINE,
    }

    /**
     * When the source is another kind of template only the superclass fields are copied and the
     * gauge fields keep their current values.
     */
    @Override
    public void copy(TileTemplate from) {
        super.copy(from);
        if (from instanceof GaugeTileTemplate) {
            GaugeTileTemplate fromGauge = (GaugeTileTemplate) from;
            this.valueColor.set(fromGauge.valueColor);
            this.showValue = fromGauge.showValue;
            this.iconColor.set(fromGauge.iconColor);
            this.labelColor.set(fromGauge.labelColor);
            this.label = fromGauge.label;
            this.labelIcon = fromGauge.labelIcon;
            this.showLabel = fromGauge.showLabel;
            this.indicator = fromGauge.indicator;
            this.indicatorColor.set(fromGauge.indicatorColor);
            this.lineWidth = fromGauge.lineWidth;
            // Same null handling as the copy constructor: a missing source ramp yields an empty
            // one.
            this.lineColorRamp = fromGauge.lineColorRamp == null ? new ColorRamp() : new ColorRamp(fromGauge.lineColorRamp);
            this.fontSize = fromGauge.fontSize;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        GaugeTileTemplate that = (GaugeTileTemplate) o;
        // Colours and the ramp are compared by their own equals through Objects.equals, enums and
        // primitives by identity and value.
        return showValue == that.showValue &&
                showLabel == that.showLabel &&
                lineWidth == that.lineWidth &&
                Objects.equals(valueColor, that.valueColor) &&
                Objects.equals(labelIcon, that.labelIcon) &&
                Objects.equals(label, that.label) &&
                Objects.equals(iconColor, that.iconColor) &&
                Objects.equals(labelColor, that.labelColor) &&
                indicator == that.indicator &&
                Objects.equals(indicatorColor, that.indicatorColor) &&
                Objects.equals(lineColorRamp, that.lineColorRamp) &&
                fontSize == that.fontSize;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, plus the superclass hash.
        return Objects.hash(super.hashCode(), valueColor, showValue, labelIcon, label, showLabel, iconColor, labelColor, indicator, indicatorColor, lineWidth, lineColorRamp, fontSize);
    }

    //----------------------------------------------------------
    // Parcelable
    //----------------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each later write must have a matching read at the same position in the Parcel
        // constructor, or every following field is read from the wrong bytes.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.valueColor, flags);
        dest.writeByte(this.showValue ? (byte) 1 : (byte) 0);
        dest.writeString(this.labelIcon);
        dest.writeString(this.label);
        dest.writeByte(this.showLabel ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.iconColor, flags);
        dest.writeParcelable(this.labelColor, flags);
        // A null indicator is written as -1, otherwise its ordinal, so LINE goes out as 1;
        // reordering the enum constants changes what a written ordinal means.
        dest.writeInt(this.indicator == null ? -1 : this.indicator.ordinal());
        dest.writeParcelable(this.indicatorColor, flags);
        dest.writeInt(this.lineWidth);
        dest.writeParcelable(this.lineColorRamp, flags);
        dest.writeInt(this.fontSize != null ? this.fontSize.ordinal() : -1);
    }

    protected GaugeTileTemplate(Parcel in) {
        super(in);
        // Replaces the default Color created at the field with whatever was parcelled, which is
        // null if null was written.
        this.valueColor = in.readParcelable(Color.class.getClassLoader());
        this.showValue = in.readByte() != 0;
        this.labelIcon = in.readString();
        this.label = in.readString();
        this.showLabel = in.readByte() != 0;
        this.iconColor = in.readParcelable(Color.class.getClassLoader());
        this.labelColor = in.readParcelable(Color.class.getClassLoader());
        int indicatorOrdinal = in.readInt();
        // Turns -1 back into null; any other value indexes values(), so 1 becomes LINE.
        this.indicator = indicatorOrdinal == -1 ? null : TileGaugeIndicator.values()[indicatorOrdinal];
        this.indicatorColor = in.readParcelable(Color.class.getClassLoader());
        this.lineWidth = in.readInt();
        this.lineColorRamp = in.readParcelable(ColorRamp.class.getClassLoader());
        int fontSizeOrdinal = in.readInt();
        this.fontSize = fontSizeOrdinal != -1 ? FontSize.values()[fontSizeOrdinal] : null;
    }

    /**
     * Android finds this static field by name to rebuild gauges, and it routes through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<GaugeTileTemplate> CREATOR = new Parcelable.Creator<GaugeTileTemplate>() {
        @Override
        public GaugeTileTemplate createFromParcel(Parcel source) {
            return new GaugeTileTemplate(source);
        }

        @Override
        public GaugeTileTemplate[] newArray(int size) {
            return new GaugeTileTemplate[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled data contains no file descriptors.
        return 0;
    }

}
