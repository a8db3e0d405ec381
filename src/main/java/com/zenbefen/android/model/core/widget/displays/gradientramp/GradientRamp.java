/*
 * GradientRamp is a single-pin display widget that colors its value along a gradient. It keeps the
 * gradient in two forms: parallel arrays of absolute stop colors and stop values, and an optional
 * normalized ColorRamp that takes priority when set. setGradientColorRamp(ramp, ds) scales a
 * normalized ramp into absolute stop values using the data stream's widget range, and
 * getGradientColorRamp normalizes the stored values back to 0..1 when no ramp is set. The bottom
 * label color also serves as the widget's color through getColor and setColor. All fields survive
 * copy and Parcel round trips, and the parcel constructor reads them in the exact order
 * writeToParcel writes them.
 */
package com.zenbefen.android.model.core.widget.displays.gradientramp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorWidget;
import com.zenbefen.android.model.core.widget.FontSizeWidget;
import com.zenbefen.android.model.core.widget.HasGradient;
import com.zenbefen.android.model.core.widget.OnePinWidget;
import com.zenbefen.android.model.core.widget.ValueFormattingWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.displays.ColorRamp;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Objects;

import app.datastream.format.DataStreamRangeUtils;
import app.datastream.format.ValueLabel;

import app.util.ArrayHelpers;

import app.gson.GsonStrategy;

public class GradientRamp extends OnePinWidget implements ColorWidget, HasGradient, ValueFormattingWidget, FontSizeWidget {

    /**
     * Reported to callers through getMaxGradientColorCount.
     */
    public static final int MAX_COLORS = 6;

    /**
     * Parallel to rampValues: entry i of rampValues is the absolute data value at which
     * rampColors[i] applies. Both start empty rather than null, so the length checks below need no
     * null guard.
     */
    private Color[] rampColors = new Color[0];
    private float[] rampValues = new float[0];

    private FontSize fontSize = FontSize.MEDIUM;
    private Shape shape = Shape.SLOPE;

    /**
     * Stored under the JSON key "color"; getColor and setColor read and write it.
     */
    @SerializedName("color")
    private Color bottomLabelColor = new Color();

    private String bottomLabel;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isShowMinMaxEnabled;

    private String valueFormatting;
    /**
     * When non-null, getGradientColorRamp returns this ramp as is and does not rebuild it from the
     * arrays.
     */
    private ColorRamp colorRamp;

    public GradientRamp() {
        super(WidgetType.GRADIENT_RAMP);
    }

    @Override
    public void copy(Widget w) {
        // The base widget fields are copied first, so they are copied even when w is not a
        // GradientRamp.
        super.copy(w);
        if (!(w instanceof GradientRamp)) {
            return;
        }

        GradientRamp gradientRamp = (GradientRamp) w;
        this.rampColors = ArrayHelpers.copyColors(gradientRamp.rampColors);
        this.rampValues = ArrayHelpers.copyFloats(gradientRamp.rampValues);
        this.fontSize = gradientRamp.fontSize;
        this.shape = gradientRamp.shape;
        // The value is copied into this widget's own Color instance instead of sharing the other
        // widget's object.
        this.bottomLabelColor.set(gradientRamp.bottomLabelColor);
        this.bottomLabel = gradientRamp.bottomLabel;
        this.valueFormatting = gradientRamp.valueFormatting;
        this.isShowMinMaxEnabled = gradientRamp.isShowMinMaxEnabled;
        // This assigns the reference, so both widgets share one ColorRamp instance.
        this.colorRamp = gradientRamp.colorRamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        GradientRamp that = (GradientRamp) o;
        // colorRamp is not compared, so two widgets that differ only in their ColorRamp are equal.
        return isShowMinMaxEnabled == that.isShowMinMaxEnabled &&
                Arrays.equals(rampColors, that.rampColors) &&
                Arrays.equals(rampValues, that.rampValues) &&
                fontSize == that.fontSize &&
                shape == that.shape &&
                Objects.equals(bottomLabelColor, that.bottomLabelColor) &&
                Objects.equals(bottomLabel, that.bottomLabel) &&
                Objects.equals(valueFormatting, that.valueFormatting);
    }

    public String getBottomLabel() {
        return bottomLabel;
    }

    public Color getBottomLabelColor() {
        return bottomLabelColor;
    }

    @Override
    public int getColor() {
        return bottomLabelColor.getInt();
    }

    public ColorRamp getColorRamp() {
        return colorRamp;
    }

    @Override
    public FontSize getFontSize() {
        return fontSize;
    }

    /**
     * When the pin has no value, the first ramp value is shown instead. With a data stream, that
     * value is truncated to int before formatting (12.7 gives 12); without one, String.valueOf
     * keeps "12.7". If there is no value and no ramp values, a null value goes to the builder.
     */
    public CharSequence getFormattedValueNonNull(ValueDataStream dataStream) {
        String value = super.getValue();
        if (value == null && rampValues.length > 0) {
            if (dataStream != null) {
                value = dataStream.getDecimalFormat().format((int) rampValues[0]);
            } else {
                value = String.valueOf(rampValues[0]);
            }
        }
        return ValueLabel.Companion.newBuilder()
                .setDataStream(dataStream)
                .setValue(value)
                .setTemplate(getValueFormatting())
                .setShowPinLabel(false)
                .build()
                .format();
    }

    /**
     * Checks are made in order: the ColorRamp if one is set, then a default two-color ramp when
     * fewer than two colors are stored, then a colors-only ramp when the array lengths differ, and
     * otherwise a ramp with the stop values normalized.
     */
    @Override
    public ColorRamp getGradientColorRamp() {
        if (colorRamp != null) {
            return colorRamp;
        }
        if (rampColors.length < 2) {
            return new ColorRamp(new Color[]{
                    new Color(android.graphics.Color.parseColor("#262957")),
                    new Color(android.graphics.Color.parseColor("#24C48E"))
            });
        }
        if (rampValues.length != rampColors.length) {
            return new ColorRamp(rampColors);
        } else {
            // The first stop is taken as the minimum and the last as the maximum; the values in
            // between are not scanned.
            float min = rampValues[0];
            float max = rampValues[rampValues.length - 1];
            float range = max - min;
            // A zero range would divide by zero in the normalization below, so the stop positions
            // are left out.
            if (range == 0) {
                return new ColorRamp(rampColors);
            }

            // normalize ramp values to the 0..1 range
            float[] values = new float[rampValues.length];
            int i = 0;
            for (float rampValue : rampValues) {
                // For example, stop values {0, 100, 255} give a range of 255, and 100 maps to
                // about 0.392.
                values[i] = (rampValue - min) / range;
                i++;
            }
            int[] colorsAsInt = Arrays.stream(rampColors).mapToInt(Color::getInt).toArray();
            return new ColorRamp(colorsAsInt, values, ColorRamp.RampMode.SOLID);
        }
    }

    @Override
    public int getGradientDataStreamId() {
        return getDataStreamId();
    }

    @Override
    public int getMaxGradientColorCount() {
        return MAX_COLORS;
    }

    public Color[] getRampColors() {
        return rampColors;
    }

    public float[] getRampValues() {
        return rampValues;
    }

    public Shape getShape() {
        return shape;
    }

    @Override
    public String getValueFormatting() {
        return valueFormatting;
    }

    /**
     * The value is chosen in this order: the parsed pin value, then the first ramp value, then the
     * data stream's typed minimum, then 0.
     */
    public double getValueOrMin(ValueDataStream dataStream) {
        String value = super.getValue();
        if (value != null) {
            return DataStreamRangeUtils.parseValueFromMin(dataStream, value);
        }
        if (rampValues.length > 0) {
            return rampValues[0];
        }
        if (dataStream != null) {
            BaseValueType valueType = dataStream.getValueType();
            // Only int and double value types carry a minimum here; any other type falls through
            // to 0.
            if (valueType instanceof IntValueType) {
                return ((IntValueType) valueType).getMin();
            } else if (valueType instanceof DoubleValueType) {
                return ((DoubleValueType) valueType).getMin();
            }
        }
        return 0;
    }

    @Override
    public void init() {
        super.init();
        // These defaults match the baseline that isChanged compares against.
        this.isShowMinMaxEnabled = true;

        int color1 = android.graphics.Color.parseColor("#262957");
        int color2 = android.graphics.Color.parseColor("#24C48E");
        this.rampColors = new Color[]{new Color(color1), new Color(color2)};
        // The top stop of 255 matches the default range that setGradientColorRamp uses when there
        // is no data stream, so the cached ramp below with stops {0, 1} describes the same
        // gradient.
        this.rampValues = new float[]{0, 255};

        this.colorRamp = new ColorRamp(new int[]{color1, color2}, new float[]{0, 1f}, ColorRamp.RampMode.SOLID);
    }

    @Override
    public boolean isChanged() {
        // The widget counts as changed when any of these fields differs from its default or the
        // base widget reports a change. The ramp colors, stop values and ColorRamp are not checked
        // here.
        return !(fontSize == FontSize.MEDIUM
                && this.shape == Shape.SLOPE
                && TextUtils.isEmpty(bottomLabel)
                && TextUtils.isEmpty(valueFormatting)
                && isShowMinMaxEnabled)
                || super.isChanged();
    }

    public boolean isShowMinMaxEnabled() {
        return isShowMinMaxEnabled;
    }

    @Override
    public boolean isSolidGradientOnly() {
        return true;
    }

    public void setBottomLabel(String bottomLabel) {
        this.bottomLabel = bottomLabel;
    }

    @Override
    public void setColor(int color) {
        bottomLabelColor.set(color);
    }

    public void setColorRamp(ColorRamp colorRamp) {
        this.colorRamp = colorRamp;
    }

    @Override
    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * Only the ColorRamp is replaced. rampColors and rampValues keep their old contents.
     */
    @Override
    public void setGradientColorRamp(ColorRamp colorRamp) {
        this.colorRamp = colorRamp;
    }

    @Override
    public boolean setProperty(WidgetProperty property, String propertyValue) {
        if (property == WidgetProperty.VALUE_FORMATTING) {
            this.valueFormatting = propertyValue;
            return true;
        } else {
            // Any property other than value formatting is handled by the base widget, and its
            // result is returned.
            return super.setProperty(property, propertyValue);
        }
    }

    /**
     * When the length is unchanged, the existing Color objects are updated in place. A fresh array
     * is allocated only when the length changes, and its null slots are filled below. rampValues
     * and colorRamp are left untouched, so a ColorRamp that is already set still wins in
     * getGradientColorRamp.
     */
    public void setRampColors(int[] colors) {
        int oldSize = rampColors.length;
        int size = colors.length;
        if (oldSize != size) {
            rampColors = new Color[size];
        }
        for (int i = 0; i < size; i++) {
            if (rampColors[i] == null) {
                rampColors[i] = new Color();
            }
            rampColors[i].set(colors[i]);
        }
    }

    public void setRampValues(float[] values) {
        // The caller's array is kept by reference, not copied.
        this.rampValues = values;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public void setShowMinMaxEnabled(boolean showMinMaxEnabled) {
        this.isShowMinMaxEnabled = showMinMaxEnabled;
    }

    @Override
    public void setValueFormatting(String valueFormatting) {
        this.valueFormatting = valueFormatting;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedArray(this.rampColors, flags);
        dest.writeFloatArray(this.rampValues);
        // Each enum is written as its ordinal, with -1 standing for null. The constructor reads
        // the fields back in this same order.
        dest.writeInt(this.fontSize == null ? -1 : this.fontSize.ordinal());
        dest.writeInt(this.shape == null ? -1 : this.shape.ordinal());
        dest.writeParcelable(this.bottomLabelColor, flags);
        dest.writeString(this.bottomLabel);
        dest.writeByte(this.isShowMinMaxEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.valueFormatting);
        dest.writeParcelable(this.colorRamp, flags);
    }

    /**
     * Each normalized stop becomes value * range + min. With no data stream, 0.5 gives 0.5 * 255 +
     * 0 = 127.5; with a widget min of 10 and a range of 90, it gives 55.
     */
    @Override
    public void setGradientColorRamp(ColorRamp ramp, DataStream ds) {
        double wMin = 0;
        double wRange = 255;
        if (ds != null) {
            wMin = ds.getWidgetMin();
            wRange = ds.getWidgetRange();
        }
        rampColors = Arrays.stream(ramp.getColorsAsInt())
                .mapToObj(Color::new)
                .toArray(Color[]::new);
        float[] values = ramp.getValues();
        rampValues = new float[values.length];
        int i = 0;
        for (float value : values) {
            rampValues[i] = (float) (value * wRange + wMin);
            i++;
        }
        // Caching the ramp means getGradientColorRamp returns it directly instead of
        // re-normalizing the stored values.
        this.colorRamp = ramp;
    }

    public static final Parcelable.Creator<GradientRamp> CREATOR = new Parcelable.Creator<GradientRamp>() {
        @Override
        public GradientRamp createFromParcel(Parcel source) {
            return new GradientRamp(source);
        }

        @Override
        public GradientRamp[] newArray(int size) {
            return new GradientRamp[size];
        }
    };

    protected GradientRamp(Parcel in) {
        super(in);
        this.rampColors = in.createTypedArray(Color.CREATOR);
        this.rampValues = in.createFloatArray();
        int tmpFontSize = in.readInt();
        // The ordinal indexes values(), so reordering the enum constants changes how parceled data
        // is read back.
        this.fontSize = tmpFontSize == -1 ? null : FontSize.values()[tmpFontSize];
        int tmpShape = in.readInt();
        this.shape = tmpShape == -1 ? null : Shape.values()[tmpShape];
        // This replaces the Color instance created by the field initializer.
        this.bottomLabelColor = in.readParcelable(Color.class.getClassLoader());
        this.bottomLabel = in.readString();
        this.isShowMinMaxEnabled = in.readByte() != 0;
        this.valueFormatting = in.readString();
        this.colorRamp = in.readParcelable(ColorRamp.class.getClassLoader());
    }
}
