/*
 * Derives facts about a data stream's numeric range for display and input widgets: the widest
 * label width, the span between the bounds, a value's distance from min, and a stepped value kept
 * in range. Each method branches on the stream's value type and reads min and max from an int or
 * double range type. A null stream or any other type gets a fixed fallback instead. Min may exceed
 * max, and the methods that compare or clamp handle both directions.
 */
package app.datastream.format;

import android.widget.TextView;

import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;

import app.util.DecimalFormats;
import app.util.NumberParser;

public final class DataStreamRangeUtils {

    public static int measureMaxTextWidth(ValueDataStream dataStream, TextView textView, boolean showValues) {
        float maxTextWidth;
        // Without values, only the pin label plus a "--" placeholder is measured, or just "--"
        // when the stream is null.
        if (!showValues) {
            String name = (dataStream != null ? dataStream.getPinLabel() + ": " : "");
            maxTextWidth = textView.getPaint().measureText(name + "--");
        } else {
            if (dataStream == null) {
                maxTextWidth = textView.getPaint().measureText("0000");
            } else {
                BaseValueType valueType = dataStream.getValueType();
                if (valueType instanceof IntValueType) {
                    IntValueType intValueType = (IntValueType) valueType;
                    // Both bounds are formatted with the stream's decimal format and passed
                    // through the ValueLabel builder with the stream. The wider measured string is
                    // kept, because either end may be longer, as with "-100" against "50".
                    String maxText = dataStream.getDecimalFormat().format(intValueType.getMax());
                    String minText = dataStream.getDecimalFormat().format(intValueType.getMin());

                    ValueLabel.Companion builder = ValueLabel.Companion;
                    CharSequence maxTextFinal = builder.newBuilder().setDataStream(dataStream).setValue(maxText).build().format();
                    CharSequence minTextFinal = builder.newBuilder().setDataStream(dataStream).setValue(minText).build().format();

                    float maxWidth = textView.getPaint().measureText(maxTextFinal, 0, maxTextFinal.length());
                    float minWidth = textView.getPaint().measureText(minTextFinal, 0, minTextFinal.length());
                    maxTextWidth = Math.max(minWidth, maxWidth);
                } else if (valueType instanceof DoubleValueType) {
                    DoubleValueType doubleValueType = (DoubleValueType) valueType;
                    String maxText = dataStream.getDecimalFormat().format(doubleValueType.getMax());
                    String minText = dataStream.getDecimalFormat().format(doubleValueType.getMin());

                    ValueLabel.Companion builder = ValueLabel.Companion;
                    CharSequence maxTextFinal = builder.newBuilder().setDataStream(dataStream).setValue(maxText).build().format();
                    CharSequence minTextFinal = builder.newBuilder().setDataStream(dataStream).setValue(minText).build().format();

                    float maxWidth = textView.getPaint().measureText(maxTextFinal, 0, maxTextFinal.length());
                    float minWidth = textView.getPaint().measureText(minTextFinal, 0, minTextFinal.length());
                    maxTextWidth = Math.max(minWidth, maxWidth);
                } else {
                    // A stream without an int or double range is sized as four digits, the same as
                    // a null stream.
                    maxTextWidth = textView.getPaint().measureText("0000");
                }
            }
        }
        // The float width is truncated, not rounded, so 41.9 becomes 41.
        return (int) maxTextWidth;
    }

    public static double getRange(ValueDataStream range) {
        // A null stream, or a value type that is neither int nor double, is given a span of 255.
        if (range == null) return 255d;

        BaseValueType valueType = range.getValueType();
        if (valueType instanceof IntValueType) {
            IntValueType intValueType = (IntValueType) valueType;
            int min = intValueType.getMin();
            // The absolute difference keeps the span positive for reversed ranges: min 20 and max
            // 10 give 10.
            return Math.abs(intValueType.getMax() - min);
        } else if (valueType instanceof DoubleValueType) {
            DoubleValueType doubleValueType = (DoubleValueType) valueType;
            double min = doubleValueType.getMin();
            return Math.abs(doubleValueType.getMax() - min);
        }
        return 255d;
    }

    public static double getDistanceFromMin(ValueDataStream range, String value) {
        if (range == null) return 0;

        BaseValueType valueType = range.getValueType();
        if (valueType instanceof IntValueType) {
            IntValueType intValueType = (IntValueType) valueType;
            int min = intValueType.getMin();
            // Distance is measured toward max and floored at 0, with min as the default for an
            // unparsed value. With min 0 and max 100, "30" gives 30 and "-5" gives 0. With min 10
            // and max 0, "3" gives 7 and "12" gives 0. Equal bounds use the second form.
            return (intValueType.getMax() > min ? Math.max(0, NumberParser.parseIntOrDefault(value, min) - min) : Math.max(0, min - NumberParser.parseIntOrDefault(value, min)));
        } else if (valueType instanceof DoubleValueType) {
            DoubleValueType doubleValueType = (DoubleValueType) valueType;
            double min = doubleValueType.getMin();
            return (doubleValueType.getMax() > min ? Math.max(0, NumberParser.parseDoubleOrDefault(value, min) - min) : Math.max(0, min - NumberParser.parseDoubleOrDefault(value, min)));
        }
        return 0;
    }

    public static double parseValueFromMin(ValueDataStream range, String value) {
        // Returns the parsed value itself, not its distance from min. Min, or 0 when there is no
        // numeric range, serves only as the parse default.
        double min = 0;
        if (range != null) {
            BaseValueType valueType = range.getValueType();
            if (valueType instanceof IntValueType) {
                IntValueType intValueType = (IntValueType) valueType;
                min = intValueType.getMin();
            } else if (valueType instanceof DoubleValueType) {
                DoubleValueType doubleValueType = (DoubleValueType) valueType;
                min = doubleValueType.getMin();
            }
        }
        return NumberParser.parseDoubleOrDefault(value, min);
    }

    /**
     * Adds or subtracts specified step to current value, keeping the result within the range.
     *
     * @param range   range
     * @param value   value
     * @param isIncr  isIncr
     * @param interval interval
     * @return result
     */
    public static String stepValue(ValueDataStream range, String value, boolean isIncr, float interval) {
        // A null stream, or a value type with no numeric range, returns the input unchanged.
        if (range == null) return value;

        double newValue;

        float min;
        float max;

        DecimalsFormat decimalFormat;

        BaseValueType valueType = range.getValueType();
        if (valueType instanceof IntValueType) {
            IntValueType intValueType = (IntValueType) valueType;
            min = intValueType.getMin();
            max = intValueType.getMax();
            decimalFormat = DecimalsFormat.NO_FRACTION;
        } else if (valueType instanceof DoubleValueType) {
            DoubleValueType doubleValueType = (DoubleValueType) valueType;
            min = (float) doubleValueType.getMin();
            max = (float) doubleValueType.getMax();
            decimalFormat = doubleValueType.getDecimalsFormat();
        } else {
            return value;
        }

        // Parses the current value with min as the default, moves it by interval, then clamps in
        // whichever direction the range runs. With min 0, max 100, value "98", interval 5 and
        // isIncr true, 103 is clamped to 100 and formatted as "100".
        double current = NumberParser.parseDoubleOrDefault(value, min);

        if (isIncr) {
            newValue = current + interval;
        } else {
            newValue = current - interval;
        }

        if (max > min) {
            newValue = Math.min(Math.max(min, newValue), max);
        } else {
            newValue = Math.min(Math.max(max, newValue), min);
        }

        // Int ranges format with no fraction; double ranges use their own decimals setting.
        return DecimalFormats.INSTANCE.createFormat(decimalFormat).format(newValue);
    }

}
