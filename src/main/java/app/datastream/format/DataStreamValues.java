/*
 * Turns value data streams into display text for numbers and range bounds, and tests a string
 * value against the stream's maximum or a given number. Int and double ranges are parsed
 * numerically with min as the default; any other type is compared against the literal "1". isOn
 * reads the stream's current value and routes it through isMaxValue.
 */
package app.datastream.format;

import android.text.TextUtils;

import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;

import java.text.ParseException;

import app.util.DecimalFormats;
import app.util.NumberParser;

public final class DataStreamValues {

    public static String formatValue(ValueDataStream dataStream, boolean onValueLabel,
                                     double onValue, double offValue) {
        if (dataStream == null) {
            // A null stream formats with no fraction; otherwise the stream's decimals setting
            // applies.
            return DecimalsFormat.NO_FRACTION.getDecimalFormat().format((onValueLabel ? onValue : offValue));
        }
        return DecimalFormats.INSTANCE.createFormat(dataStream.getDecimalsFormat()).format((onValueLabel ? onValue : offValue));
    }

    public static String getMinOrMaxText(ValueDataStream dataStream, boolean ofMax) {
        if (dataStream == null) return null;
        BaseValueType valueType = dataStream.getValueType();
        if (valueType instanceof IntValueType) {
            IntValueType intValueType = (IntValueType) valueType;
            // Int bounds are printed with String.valueOf, and double bounds go through the
            // stream's decimals format.
            return String.valueOf(ofMax ? intValueType.getMax() : intValueType.getMin());
        } else if (valueType instanceof DoubleValueType) {
            DoubleValueType doubleValueType = (DoubleValueType) valueType;
            double doubleValue = (ofMax ? doubleValueType.getMax() : doubleValueType.getMin());
            return DecimalFormats.INSTANCE.createFormat(dataStream.getDecimalsFormat()).format(doubleValue);
        }
        // A stream without a numeric range reports bounds of "0" and "1"; a null stream gives
        // null.
        return (ofMax ? "1" : "0");
    }

    /**
     * Checks if tile state is ON
     *
     * @param dataStream dataStream
     * @return is ON=true, OFF=false
     */
    public static boolean isOn(DataStream dataStream) {
        if (dataStream == null) return false;

        final String value = dataStream.getValue();

        return isMaxValue(dataStream, value);
    }

    /**
     * Checks if specified String is max value.
     *
     * @param dataStream dataStream
     * @param value      value
     * @return is max
     */
    public static boolean isMaxValue(ValueDataStream dataStream, String value) {
        if (value == null || dataStream == null) {

            return false;
        }

        BaseValueType valueType = dataStream.getValueType();
        if (valueType instanceof IntValueType) {
            IntValueType intValueType = (IntValueType) valueType;
            // An unparsed value defaults to min, so it counts as the max only when min equals max.
            int intValue = NumberParser.parseIntOrDefault(value, intValueType.getMin());
            return (intValue == intValueType.getMax());
        } else if (valueType instanceof DoubleValueType) {
            DoubleValueType doubleValueType = (DoubleValueType) valueType;
            double doubleValue = NumberParser.parseDoubleOrDefault(value, doubleValueType.getMin());
            // This is exact double equality, so 99.999 against a max of 100 is false.
            return (doubleValue == doubleValueType.getMax());
        }

        // A stream without a numeric range is at its max only for the exact string "1".
        return "1".equals(value);
    }

    /**
     * Checks if value is equal to specified value.
     *
     * @param dataStream    dataStream
     * @param value         value
     * @param valueToCheck  valueToCheck
     * @param defValueToNum default used when value can't be parsed without a data stream
     * @return is equal
     */
    public static boolean isEqualToValue(ValueDataStream dataStream, String value, double valueToCheck, double defValueToNum) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        if (dataStream == null) {
            // With no stream, an unparsed value is replaced by defValueToNum before the
            // comparison.
            double doubleValue = NumberParser.parseDoubleOrDefault(value, defValueToNum);
            return (doubleValue == valueToCheck);
        }

        Number number;
        try {
            // With a stream, the value is parsed with its decimal format, and a parse error or a
            // null result counts as not equal.
            number = dataStream.getDecimalFormat().parse(value);
            if (number == null) {
                return false;
            }
        } catch (ParseException pe) {

            return false;
        }

        // The parsed number is compared as a double against the check value.
        return (number.doubleValue() == valueToCheck);
    }

}
