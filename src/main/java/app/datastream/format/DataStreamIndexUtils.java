/*
 * Converts between a data stream's string values and zero-based positions. Enum streams, and
 * widget streams that have mappings, are resolved through their mapping array by
 * EnumDataStreamText. Every other stream is treated as a numeric range in which position 0 is the
 * minimum. Passing the index from getIndexOfValue to getValueForIndex gives back the matching key
 * or number, clamped into range.
 */
package app.datastream.format;

import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.DataStreamEnumValue;
import com.zenbefen.android.model.core.datastream.EnumDataStream;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.datastream.WidgetDataStream;
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;

import app.util.DecimalFormats;
import app.util.NumberParser;

public final class DataStreamIndexUtils {

    /**
     * Returns index(position) for specified value. <p>
     * If specified value is out of range, the index might be lower than 0 or
     * greater than array size or enum size.
     *
     * @param dataStream data stream
     * @param value      value
     * @return index or -1 if not found or not parsed
     */
    public static int getIndexOfValue(ValueDataStream dataStream, String value) {
        if (value == null) {
            return -1;
        }

        // An absent mapping key gives -1. A widget stream with null mappings falls through to the
        // numeric handling below.
        if (dataStream instanceof EnumDataStream) {
            return EnumDataStreamText.findEnumIndex((EnumDataStream) dataStream, value);
        } else if (dataStream instanceof WidgetDataStream) {
            WidgetDataStream widgetDataStream = (WidgetDataStream) dataStream;
            if (widgetDataStream.getMappings() != null) {
                return EnumDataStreamText.findWidgetIndex(widgetDataStream, value);
            }
        }

        if (dataStream != null && dataStream.getValueType() instanceof IntValueType) {
            IntValueType range = (IntValueType) dataStream.getValueType();
            int min = range.getMin();
            // Offsets the parsed integer by min, with min as the parse default. With min 10, "15"
            // gives 5, "9" gives -1 and "8" gives -2, which the next line turns into -1. Values
            // above max are not capped.
            int index = NumberParser.parseIntOrDefault(value, min) - min;
            return index >= -1 ? index : -1;
        } else {
            // A null stream or a non-integer range uses the value itself as the index, truncated
            // from a float, with -1 as the default.
            return NumberParser.parseFloatToIntOrDefault(value, -1);
        }
    }

    /**
     * Gets value for specified index.
     *
     * @param dataStream data stream
     * @param index      index
     * @return value for index or index as <code>String</code>
     */
    public static String getValueForIndex(ValueDataStream dataStream, int index) {
        if (dataStream == null) {
            return String.valueOf(index);
        }

        if (dataStream instanceof EnumDataStream) {
            DataStreamEnumValue[] enumValues = ((EnumDataStream) dataStream).getMappings();

            if (enumValues == null) {
                return String.valueOf(index);
            }

            // Clamps the position to the ends of the mappings: with three mappings, index 5
            // becomes 2 and -1 becomes 0. The mapping's key is returned, not its display text.
            if (enumValues.length <= index) {
                index = enumValues.length - 1;
            } else if (index < 0) {
                index = 0;
            }

            return String.valueOf(enumValues[index].getKey());
        } else if (dataStream instanceof WidgetDataStream) {
            DataStreamEnumValue[] enumValues = ((WidgetDataStream) dataStream).getMappings();
            if (enumValues != null) {
                if (enumValues.length <= index) {
                    index = enumValues.length - 1;
                } else if (index < 0) {
                    index = 0;
                }

                return String.valueOf(enumValues[index].getKey());
            }
        }

        BaseValueType valueType = dataStream.getValueType();
        float min;
        float max;

        DecimalsFormat decimalsFormat;

        if (valueType instanceof IntValueType) {
            IntValueType range = (IntValueType) valueType;
            min = range.getMin();
            max = range.getMax();
            decimalsFormat = DecimalsFormat.NO_FRACTION;
        } else if (valueType instanceof DoubleValueType) {
            DoubleValueType doubleValueType = (DoubleValueType) valueType;
            min = (float) doubleValueType.getMin();
            max = (float) doubleValueType.getMax();
            decimalsFormat = doubleValueType.getDecimalsFormat();
        } else {
            return String.valueOf(index);
        }

        // The sum is clamped into the range whichever bound is larger. With min 10 and max 20,
        // index 15 gives 25, clamped to 20. With min 20 and max 10, index -5 gives 15 and is kept.
        // Equal bounds take the else branch and yield min.
        float value = index + min;

        if (max > min) {
            value = Math.min(Math.max(min, value), max);
        } else {
            value = Math.min(Math.max(max, value), min);
        }

        // Int ranges format with no fraction; double ranges use the stream's own decimals setting.
        return DecimalFormats.INSTANCE.createFormat(decimalsFormat).format(value);
    }

}
