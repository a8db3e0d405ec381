/*
 * Stores the settings of a gauge widget: font size, suffix, trend display, indicator style, arc
 * stroke, dash and gap, reverse and min/max flags, and several colors. These settings travel
 * through Parcel and Gson. Colors exist in two forms: the deprecated colors array and a ColorRamp.
 * getColorRamp and postProcessGson build the ramp from the array or from valueColor when it is
 * missing, and setColorRamp writes the ramp back into the array. In the same way,
 * getIndicatorStyle derives a style from isIndicatorOnCircle, and getStroke turns 0 into 50; these
 * getters write into the fields, so they also affect isChanged and equals. The Parcel constructor
 * must read the fields in the same order writeToParcel writes them.
 */
package com.zenbefen.android.model.core.widget.displays;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.FontSizeWidget;
import com.zenbefen.android.model.core.widget.GradientRampUtils;
import com.zenbefen.android.model.core.widget.HasGradient;
import com.zenbefen.android.model.core.widget.RangedOnePinWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Objects;

import app.gson.GsonPostProcess;
import app.gson.GsonStrategy;

public class EnhancedGauge extends RangedOnePinWidget implements FontSizeWidget, HasGradient {

    public static final Parcelable.Creator<EnhancedGauge> CREATOR = new Parcelable.Creator<EnhancedGauge>() {
        @Override
        public EnhancedGauge createFromParcel(Parcel source) {
            return new EnhancedGauge(source);
        }

        @Override
        public EnhancedGauge[] newArray(int size) {
            return new EnhancedGauge[size];
        }
    };
    /**
     * getStroke substitutes this when the stored stroke is 0, so a gauge with no stroke set reads
     * as 50.
     */
    private static final int DEFAULT_STROKE_BACKWARD_COMPATIBLE = 50;
    //fields
    private FontSize fontSize = FontSize.MEDIUM;
    private String suffix;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean showTrendIndicator;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean showTrendFluctuation;
    private GraphPeriod trendPeriod = GraphPeriod.DAY;
    private float trendFluctuationMin = 1;
    /**
     * Runtime trend values set by setTrendFluctuation; they are not written to the parcel, and
     * copy skips them (copyValue carries only the fluctuation).
     */
    private transient float trendFluctuation;
    private transient long lastTrendFluctuationTs;
    /**
     * Still parcelled, and read by getIndicatorStyle as the fallback when indicatorStyle is null.
     */
    @Deprecated
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isIndicatorOnCircle;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isFullCircle;
    //end fields
    //colors
    private Color trendColor = new Color();
    private Color suffixColor = new Color();
    private Color indicatorColor = new Color();
    /**
     * Stored in JSON under "color". It is also the source for a default ramp and for zero
     * indicator and trend colors in postProcessGson.
     */
    @SerializedName("color")
    private Color valueColor = new Color();
    /**
     * Legacy color list, still parcelled and kept in step with the ramp by setColorRamp; isChanged
     * treats any length other than 2 as a change.
     */
    @Deprecated
    private Color[] colors = new Color[0];
    //end colors
    private GaugeIndicatorStyle indicatorStyle;
    /**
     * Null until getColorRamp, postProcessGson, setColorRamp, copy or the parcel supplies one.
     */
    private ColorRamp colorRamp;
    private int stroke;
    private int dash;
    private int gap;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isReverse;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean showArcMinMax;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean hideValue;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean indicatorValueColor;

    public EnhancedGauge() {
        super(WidgetType.ENHANCED_GAUGE);
    }

    /**
     * A non-empty legacy array goes through ColorRamp(Color[]): one entry or more than three keeps
     * only the first color, while two or three entries spread over 0 to 1. Otherwise the ramp is a
     * single solid valueColor.
     */
    private void initColorRampOnOldValues() {
        if (colors != null && colors.length > 0) {
            colorRamp = new ColorRamp(colors);
        } else {
            //init with default colorRamp
            colorRamp = new ColorRamp(valueColor.getInt());
        }
    }

    /**
     * The superclass state is read first, matching writeToParcel. Enums are read as ordinals, with
     * -1 meaning null. Booleans use readBoolean on Q and later and a byte below, mirroring the
     * write side on the same device.
     */
    private EnhancedGauge(Parcel in) {
        super(in);

        colors = new Color[0];
        trendFluctuation = 0;
        lastTrendFluctuationTs = 0;

        int tmpFontSize = in.readInt();
        this.fontSize = tmpFontSize == -1 ? null : FontSize.values()[tmpFontSize];
        this.suffix = in.readString();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.showTrendIndicator = in.readBoolean();
            this.showTrendFluctuation = in.readBoolean();
        } else {
            this.showTrendIndicator = in.readByte() != 0;
            this.showTrendFluctuation = in.readByte() != 0;
        }
        int tmpTrendPeriod = in.readInt();
        this.trendPeriod = tmpTrendPeriod == -1 ? null : GraphPeriod.values()[tmpTrendPeriod];
        this.trendFluctuationMin = in.readFloat();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.isIndicatorOnCircle = in.readBoolean();
            this.isFullCircle = in.readBoolean();
        } else {
            this.isIndicatorOnCircle = in.readByte() != 0;
            this.isFullCircle = in.readByte() != 0;
        }

        // Replaces the empty array set above with the parcelled one.
        this.colors = in.createTypedArray(Color.CREATOR);

        this.valueColor = in.readParcelable(Color.class.getClassLoader());
        this.trendColor = in.readParcelable(Color.class.getClassLoader());
        this.suffixColor = in.readParcelable(Color.class.getClassLoader());
        this.indicatorColor = in.readParcelable(Color.class.getClassLoader());
        this.colorRamp = in.readParcelable(ColorRamp.class.getClassLoader());
        int indicatorStyleEnum = in.readInt();
        this.indicatorStyle = indicatorStyleEnum == -1 ? null : GaugeIndicatorStyle.values()[indicatorStyleEnum];

        this.stroke = in.readInt();
        this.dash = in.readInt();
        this.gap = in.readInt();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.isReverse = in.readBoolean();
            this.showArcMinMax = in.readBoolean();
            this.hideValue = in.readBoolean();
            this.indicatorValueColor = in.readBoolean();
        } else {
            this.isReverse = in.readByte() != 0;
            this.showArcMinMax = in.readByte() != 0;
            this.hideValue = in.readByte() != 0;
            this.indicatorValueColor = in.readByte() != 0;
        }
    }

    /**
     * Scalar fields are assigned directly. The four single colors keep this gauge's own Color
     * objects and call set on them instead of sharing references, and the ramp is copied through
     * the ColorRamp copy constructor. The transient trend values are left to copyValue.
     */
    @Override
    public void copy(Widget another) {
        super.copy(another);
        if (another instanceof EnhancedGauge) {

            EnhancedGauge anotherEnhancedGauge = (EnhancedGauge) another;
            fontSize = anotherEnhancedGauge.fontSize;
            suffix = anotherEnhancedGauge.suffix;
            showTrendIndicator = anotherEnhancedGauge.showTrendIndicator;
            showTrendFluctuation = anotherEnhancedGauge.showTrendFluctuation;
            trendPeriod = anotherEnhancedGauge.trendPeriod;
            trendFluctuationMin = anotherEnhancedGauge.trendFluctuationMin;
            isIndicatorOnCircle = anotherEnhancedGauge.isIndicatorOnCircle;
            isFullCircle = anotherEnhancedGauge.isFullCircle;

            //colors
            this.colors = Color.clone(anotherEnhancedGauge.colors);
            this.trendColor.set(anotherEnhancedGauge.trendColor);
            this.suffixColor.set(anotherEnhancedGauge.suffixColor);
            this.indicatorColor.set(anotherEnhancedGauge.indicatorColor);
            this.valueColor.set(anotherEnhancedGauge.valueColor);

            this.indicatorStyle = anotherEnhancedGauge.indicatorStyle;
            this.stroke = anotherEnhancedGauge.stroke;
            this.dash = anotherEnhancedGauge.dash;
            this.gap = anotherEnhancedGauge.gap;

            this.isReverse = anotherEnhancedGauge.isReverse;
            this.showArcMinMax = anotherEnhancedGauge.showArcMinMax;
            this.hideValue = anotherEnhancedGauge.hideValue;
            this.colorRamp = anotherEnhancedGauge.colorRamp == null ? null : new ColorRamp(anotherEnhancedGauge.colorRamp);
            this.indicatorValueColor = anotherEnhancedGauge.indicatorValueColor;
        }
    }

    /**
     * Carries over only the live fluctuation value, not its timestamp.
     */
    @Override
    public void copyValue(Widget another) {
        super.copyValue(another);
        if (another instanceof EnhancedGauge) {
            this.trendFluctuation = ((EnhancedGauge) another).trendFluctuation;
        }
    }

    /**
     * Leaves out isIndicatorOnCircle, the deprecated colors array and the transient trend values.
     * colorRamp and indicatorStyle are compared as stored, so a gauge whose getters have already
     * filled them can differ from an otherwise identical one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        EnhancedGauge that = (EnhancedGauge) o;

        if (showTrendIndicator != that.showTrendIndicator) return false;
        if (showTrendFluctuation != that.showTrendFluctuation) return false;
        if (Float.compare(that.trendFluctuationMin, trendFluctuationMin) != 0)
            return false;
        if (isFullCircle != that.isFullCircle) return false;

        if (stroke != that.stroke) return false;
        if (dash != that.dash) return false;
        if (gap != that.gap) return false;
        if (isReverse != that.isReverse) return false;
        if (showArcMinMax != that.showArcMinMax) return false;
        if (hideValue != that.hideValue) return false;

        if (fontSize != that.fontSize) return false;
        if (!Objects.equals(suffix, that.suffix)) return false;
        if (trendPeriod != that.trendPeriod) return false;
        if (!Objects.equals(trendColor, that.trendColor)) return false;
        if (!Objects.equals(valueColor, that.valueColor)) return false;
        if (!Objects.equals(suffixColor, that.suffixColor)) return false;
        if (!Objects.equals(indicatorColor, that.indicatorColor)) return false;
        if (!Objects.equals(colorRamp, that.colorRamp)) return false;
        if (indicatorStyle != that.indicatorStyle) return false;
        return indicatorValueColor == that.indicatorValueColor;
    }

    /**
     * The order here is the wire format read by the Parcel constructor: superclass, fontSize,
     * suffix, trend flags, period, minimum, circle flags, colors array, four colors, ramp, style,
     * stroke/dash/gap, then four flags. Changing one side means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.fontSize == null ? -1 : this.fontSize.ordinal());
        dest.writeString(this.suffix);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(showTrendIndicator);
            dest.writeBoolean(showTrendFluctuation);
        } else {
            dest.writeByte(showTrendIndicator ? (byte) 1 : (byte) 0);
            dest.writeByte(showTrendFluctuation ? (byte) 1 : (byte) 0);
        }

        dest.writeInt(this.trendPeriod == null ? -1 : this.trendPeriod.ordinal());
        dest.writeFloat(this.trendFluctuationMin);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(isIndicatorOnCircle);
            dest.writeBoolean(isFullCircle);
        } else {
            dest.writeByte(this.isIndicatorOnCircle ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isFullCircle ? (byte) 1 : (byte) 0);
        }

        dest.writeTypedArray(colors, flags);

        dest.writeParcelable(valueColor, flags);
        dest.writeParcelable(trendColor, flags);
        dest.writeParcelable(suffixColor, flags);
        dest.writeParcelable(indicatorColor, flags);
        dest.writeParcelable(colorRamp, flags);
        dest.writeInt(indicatorStyle != null ? indicatorStyle.ordinal() : -1);

        dest.writeInt(stroke);
        dest.writeInt(dash);
        dest.writeInt(gap);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(isReverse);
            dest.writeBoolean(showArcMinMax);
            dest.writeBoolean(hideValue);
            dest.writeBoolean(indicatorValueColor);
        } else {
            dest.writeByte(isReverse ? (byte) 1 : (byte) 0);
            dest.writeByte(showArcMinMax ? (byte) 1 : (byte) 0);
            dest.writeByte(hideValue ? (byte) 1 : (byte) 0);
            dest.writeByte(indicatorValueColor ? (byte) 1 : (byte) 0);
        }
    }

    /**
     * Returns true as soon as any field differs from its default. Because getColorRamp,
     * getIndicatorStyle and getStroke store what they derive, calling them beforehand makes this
     * return true.
     */
    @Override
    public boolean isChanged() {
        if (fontSize != FontSize.MEDIUM ||
                suffix != null ||
                colors.length != 2 ||
                showTrendIndicator || showTrendFluctuation ||
                isIndicatorOnCircle || isFullCircle) {
            return true;
        }

        // Newer style fields being set also mark the widget as changed; otherwise super.isChanged()
        // decides.
        if (indicatorStyle != null) {
            return true;
        }

        if (colorRamp != null) {
            return true;
        }

        if (stroke > 0 || gap > 0) {
            return true;
        }

        if (isReverse || showArcMinMax) {
            return true;
        }

        if (hideValue) {
            return true;
        }

        if (indicatorValueColor) {
            return true;
        }

        return super.isChanged();
    }

    /**
     * Only gap decides dashing; the dash value plays no part here.
     */
    public boolean isDashed() {
        return gap > 0;
    }

    public Color getColor() {
        return valueColor;
    }

    /**
     * The lazy build writes into colorRamp, so later calls return the same instance.
     */
    public ColorRamp getColorRamp() {
        if (colorRamp == null) {
            initColorRampOnOldValues();
        }
        return colorRamp;
    }

    @GsonPostProcess
    @Keep
    public void postProcessGson() {
        if (colorRamp == null) {
            initColorRampOnOldValues();
        }
        if (indicatorColor.getInt() == 0) {
            //if indicator color is 0 set it to valueColor
            indicatorColor.set(valueColor);
        }
        if (trendColor.getInt() == 0) {
            //if trend color is 0 set it to valueColor
            trendColor.set(valueColor);
        }
    }

    @Deprecated
    public Color[] getColors() {
        return colors;
    }

    @Deprecated
    public void setColors(Color[] colors) {
        this.colors = colors;
    }

    public int getDash() {
        return dash;
    }

    @Override
    public FontSize getFontSize() {
        return fontSize;
    }

    @Override
    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    public int getGap() {
        return gap;
    }

    @Override
    public ColorRamp getGradientColorRamp() {
        return getColorRamp();
    }

    @Override
    public int getGradientDataStreamId() {
        return getDataStreamId();
    }

    public Color getIndicatorColor() {
        return indicatorColor;
    }

    /**
     * The first call fixes the style: POINTER when isIndicatorOnCircle is set, ARROW otherwise. It
     * is stored, so later changes to the flag no longer affect it.
     */
    public GaugeIndicatorStyle getIndicatorStyle() {
        if (indicatorStyle == null) {
            indicatorStyle = isIndicatorOnCircle ?
                    GaugeIndicatorStyle.POINTER
                    : GaugeIndicatorStyle.ARROW;
        }
        return indicatorStyle;
    }

    /**
     * Converts the legacy array entry by entry; a null array gives an empty result.
     */
    @Deprecated
    public int[] getIntColors() {
        if (colors == null) {
            return new int[0];
        }

        int[] out = new int[colors.length];
        int i = 0;
        for (Color color : colors) {
            out[i++] = color.getInt();
        }

        return out;
    }

    public long getLastTrendFluctuationTs() {
        return lastTrendFluctuationTs;
    }

    @Override
    public int getMaxGradientColorCount() {
        return 6;
    }

    /**
     * Writes the default back into the field, so later reads and isChanged see 50.
     */
    public int getStroke() {
        if (stroke == 0) {
            stroke = DEFAULT_STROKE_BACKWARD_COMPATIBLE;
        }
        return stroke;
    }

    public String getSuffix() {
        return suffix;
    }

    public Color getSuffixColor() {
        return suffixColor;
    }

    public Color getTrendColor() {
        return trendColor;
    }

    public float getTrendFluctuation() {
        return trendFluctuation;
    }

    public float getTrendFluctuationMin() {
        return trendFluctuationMin;
    }

    public GraphPeriod getTrendPeriod() {
        return trendPeriod;
    }

    public Color getValueColor() {
        return valueColor;
    }

    public boolean isFullCircle() {
        return isFullCircle;
    }

    public boolean isHideValue() {
        return hideValue;
    }

    public boolean isIndicatorOnCircle() {
        return isIndicatorOnCircle;
    }

    public boolean isIndicatorValueColor() {
        return indicatorValueColor;
    }

    public boolean isReverse() {
        return isReverse;
    }

    public boolean isShowArcMinMax() {
        return showArcMinMax;
    }

    public boolean isShowTrendFluctuation() {
        return showTrendFluctuation;
    }

    public boolean isShowTrendIndicator() {
        return showTrendIndicator;
    }

    @Override
    public boolean isSolidGradientOnly() {
        return false;
    }

    /**
     * Both sides are compared as absolute values: with a minimum of 1, -2.5 counts and 0.5 does
     * not; a value equal to the minimum also does not count.
     */
    public boolean isTrendFluctuationAvailable() {
        return trendFluctuation != 0 && Math.abs(trendFluctuation) > Math.abs(trendFluctuationMin);
    }

    public boolean isValueVisible() {
        return !hideValue;
    }

    /**
     * Rebuilds the deprecated array from the ramp's parsed ints; an int that the Color constructor
     * rejects with IllegalArgumentException becomes Color(0).
     */
    public void setColorRamp(ColorRamp colorRamp) {
        this.colorRamp = colorRamp;
        //also keep the deprecated colors in sync with the ramp
        this.colors = Arrays.stream(colorRamp.getColorsAsInt())
                .mapToObj((color) -> {
                    try {
                        return new Color(color);
                    } catch (IllegalArgumentException e) {
                        return new Color(0);
                    }
                })
                .toArray(Color[]::new);
    }

    public void setDash(int dash) {
        this.dash = dash;
    }

    public void setFullCircle(boolean fullCircle) {
        isFullCircle = fullCircle;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    /**
     * Hands the ramp and data stream to GradientRampUtils together with this gauge.
     */
    @Override
    public void setGradientColorRamp(ColorRamp colorRamp, DataStream dataStream) {
        GradientRampUtils.applyGradientColorRamp(this, colorRamp, dataStream);
    }

    @Override
    public void setGradientColorRamp(ColorRamp colorRamp) {
        setColorRamp(colorRamp);
    }

    public void setHideValue(boolean hideValue) {
        this.hideValue = hideValue;
    }

    /**
     * Only POINTER and ARROW update the legacy flag; any other style, or null, leaves
     * isIndicatorOnCircle as it was.
     */
    public void setIndicatorStyle(GaugeIndicatorStyle indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        if (indicatorStyle == GaugeIndicatorStyle.POINTER) {
            isIndicatorOnCircle = true;
        } else if (indicatorStyle == GaugeIndicatorStyle.ARROW) {
            isIndicatorOnCircle = false;
        }
    }

    public void setIndicatorValueColor(boolean indicatorValueColor) {
        this.indicatorValueColor = indicatorValueColor;
    }

    public void setReverse(boolean reverse) {
        isReverse = reverse;
    }

    public void setShowArcMinMax(boolean showArcMinMax) {
        this.showArcMinMax = showArcMinMax;
    }

    public void setShowTrendFluctuation(boolean showTrendFluctuation) {
        this.showTrendFluctuation = showTrendFluctuation;
    }

    public void setShowTrendIndicator(boolean showTrendIndicator) {
        this.showTrendIndicator = showTrendIndicator;
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Stamps the wall-clock time with each update, so getLastTrendFluctuationTs tells when the
     * value last changed.
     */
    public void setTrendFluctuation(float trendFluctuation) {
        this.trendFluctuation = trendFluctuation;
        this.lastTrendFluctuationTs = System.currentTimeMillis();
    }

    public void setTrendFluctuationMin(float trendFluctuationMin) {
        this.trendFluctuationMin = trendFluctuationMin;
    }

    public void setTrendPeriod(GraphPeriod trendPeriod) {
        this.trendPeriod = trendPeriod;
    }

    /**
     * Stores the inverse of the argument, so passing true makes isValueVisible return true.
     */
    public void setValueVisible(boolean isHideValue) {
        this.hideValue = !isHideValue;
    }
}
