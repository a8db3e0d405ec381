/*
 * Maps the raw string values of enum and widget data streams onto their mapping entries, and
 * builds display text from those entries. findEnumIndex and findWidgetIndex find an entry's
 * position, trying the key as an integer first and then as text. The text and icon getters use
 * that position to pick the entry and wrap its value or icon in a SpannableStringBuilder, colored
 * when its color string parses. When nothing matches, the text getters fall back to the stream's
 * fallback value and color, while the icon getters return null. The array getters copy each
 * entry's value or icon in mapping order.
 */
package app.datastream.format;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zenbefen.android.model.core.datastream.DataStreamEnumValue;
import com.zenbefen.android.model.core.datastream.EnumDataStream;
import com.zenbefen.android.model.core.datastream.WidgetDataStream;

import app.util.ArrayHelpers;
import app.assets.IconLabelFormatter;

public final class EnumDataStreamText {

    /**
     * Produces one display string per mapping, in mapping order, so positions match those from
     * findEnumIndex. Mappings must be non-null here; the widget variant below returns null
     * instead.
     */
    public static String[] getValues(EnumDataStream dataStream) {
        DataStreamEnumValue[] enumValues = dataStream.getMappings();
        String[] values = new String[enumValues.length];
        int i = 0;
        for (DataStreamEnumValue value : enumValues) {
            values[i++] = value.getValue();
        }
        return values;
    }

    public static String[] getWidgetValues(WidgetDataStream dataStream) {
        DataStreamEnumValue[] enumValues = dataStream.getMappings();
        if (enumValues == null) {
            return null;
        }

        String[] values = new String[enumValues.length];
        int i = 0;
        for (DataStreamEnumValue value : enumValues) {
            values[i++] = value.getValue();
        }
        return values;
    }

    /**
     * Each icon is passed through IconLabelFormatter.decodeIfEncoded, in the same order as
     * getValues.
     */
    public static String[] getIconTexts(EnumDataStream dataStream) {
        DataStreamEnumValue[] enumValues = dataStream.getMappings();
        String[] iconTexts = new String[enumValues.length];
        int i = 0;
        for (DataStreamEnumValue enumValue : enumValues) {
            iconTexts[i++] = IconLabelFormatter.decodeIfEncoded(enumValue.getIcon());
        }
        return iconTexts;
    }

    public static String[] getWidgetIconTexts(WidgetDataStream dataStream) {
        DataStreamEnumValue[] enumValues = dataStream.getMappings();
        if (enumValues == null) {
            return null;
        }

        String[] iconTexts = new String[enumValues.length];
        int i = 0;
        for (DataStreamEnumValue enumValue : enumValues) {
            iconTexts[i++] = IconLabelFormatter.decodeIfEncoded(enumValue.getIcon());
        }
        return iconTexts;
    }

    /**
     * Gets the enum value text for specified enum-data stream and it's current value.
     *
     * @param enumDataStream enum data stream
     * @param value          current value
     * @return mapped text, fallback text or <code>null</code> if neither is available
     */
    public static CharSequence getEnumText(EnumDataStream enumDataStream, String value) {
        // A null value or null mappings goes straight to the fallback text, which is null when the
        // fallback value is empty.
        if (value == null || enumDataStream.getMappings() == null) {
            String fallbackValue = enumDataStream.getFallbackValue();
            if (TextUtils.isEmpty(fallbackValue)) {
                return null;
            }
            SpannableStringBuilder fallbackText = new SpannableStringBuilder(fallbackValue);
            // The span covers the whole text and is added only when parseColorOrDefault returns
            // non-zero, so an empty or unparsable color leaves the text uncolored.
            int color = parseColorOrDefault(enumDataStream.getFallbackColor());
            if (color != 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                fallbackText.setSpan(span, 0, fallbackText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return fallbackText;
        }

        // A value that matches no mapping also gets the fallback.
        int index = findEnumIndex(enumDataStream, value);
        if (index == -1) {
            String fallbackValue = enumDataStream.getFallbackValue();
            if (TextUtils.isEmpty(fallbackValue)) {
                return null;
            }
            SpannableStringBuilder fallbackText = new SpannableStringBuilder(fallbackValue);
            int color = parseColorOrDefault(enumDataStream.getFallbackColor());
            if (color != 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                fallbackText.setSpan(span, 0, fallbackText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return fallbackText;
        }

        DataStreamEnumValue enumValue = enumDataStream.getMappings()[index];

        String enumValueText = enumValue.getValue();
        // A matched entry whose value text is null gives null, not the fallback.
        if (enumValueText == null) {
            return null;
        }
        SpannableStringBuilder valueText = new SpannableStringBuilder(enumValue.getValue());
        int color = parseColorOrDefault(enumValue.getColor());
        if (color != 0) {
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            valueText.setSpan(span, 0, valueText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return valueText;
    }

    /**
     * Gets the enum value text for specified enum-data stream and it's current value.
     *
     * @param enumDataStream enum data stream
     * @param value          current value
     * @return mapped text or <code>null</code> if nothing found
     */
    public static CharSequence getEnumIconText(EnumDataStream enumDataStream, String value) {
        // Unlike getEnumText, there is no fallback here: any miss returns null.
        if (value == null || enumDataStream.getMappings() == null) {
            return null;
        }

        int index = findEnumIndex(enumDataStream, value);
        if (index == -1) {
            return null;
        }
        DataStreamEnumValue enumValue = enumDataStream.getMappings()[index];

        if (enumValue == null) {
            return null;
        }

        // The icon is decoded before wrapping, and the span color comes from the entry's own
        // color.
        SpannableStringBuilder valueText = new SpannableStringBuilder(IconLabelFormatter.decodeIfEncoded(enumValue.getIcon()));
        int color = parseColorOrDefault(enumValue.getColor());
        if (color != 0) {
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            valueText.setSpan(span, 0, valueText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return valueText;
    }

    /**
     * Gets the widget enum value text for specified enum-data stream and it's current value.
     *
     * @param widgetDataStream enum data stream
     * @param value            current value
     * @return mapped text, fallback text or <code>null</code> if neither is available
     */
    public static CharSequence getWidgetText(WidgetDataStream widgetDataStream, String value) {
        // Takes the same steps as getEnumText, but resolves the value through findWidgetIndex on
        // the widget stream's mappings.
        if (value == null || widgetDataStream.getMappings() == null) {
            String fallbackValue = widgetDataStream.getFallbackValue();
            if (TextUtils.isEmpty(fallbackValue)) {
                return null;
            }
            SpannableStringBuilder fallbackText = new SpannableStringBuilder(fallbackValue);
            int color = parseColorOrDefault(widgetDataStream.getFallbackColor());
            if (color != 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                fallbackText.setSpan(span, 0, fallbackText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return fallbackText;
        }

        int index = findWidgetIndex(widgetDataStream, value);
        if (index == -1) {
            String fallbackValue = widgetDataStream.getFallbackValue();
            if (TextUtils.isEmpty(fallbackValue)) {
                return null;
            }
            SpannableStringBuilder fallbackText = new SpannableStringBuilder(fallbackValue);
            int color = parseColorOrDefault(widgetDataStream.getFallbackColor());
            if (color != 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                fallbackText.setSpan(span, 0, fallbackText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return fallbackText;
        }

        DataStreamEnumValue enumValue = widgetDataStream.getMappings()[index];

        String enumValueText = enumValue.getValue();
        if (enumValueText == null) {
            return null;
        }
        SpannableStringBuilder valueText = new SpannableStringBuilder(enumValue.getValue());
        int color = parseColorOrDefault(enumValue.getColor());
        if (color != 0) {
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            valueText.setSpan(span, 0, valueText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return valueText;
    }

    /**
     * Gets the icon for specified icon-data stream and it's current value.
     *
     * @param enumDataStream enum data stream
     * @param value          current value
     * @return mapped text or <code>null</code> if nothing found
     */
    public static CharSequence getWidgetIconText(WidgetDataStream enumDataStream, String value) {
        // A null value, null mappings or an unmatched key returns null, never fallback text.
        if (value == null) {
            return null;
        }
        if (enumDataStream.getMappings() == null) {
            return null;
        }

        int index = findWidgetIndex(enumDataStream, value);

        if (index == -1) {
            return null;
        }

        DataStreamEnumValue keyValue = enumDataStream.getMappings()[index];
        if (keyValue == null) {
            return null;
        }

        SpannableStringBuilder valueText = new SpannableStringBuilder(IconLabelFormatter.decodeIfEncoded(keyValue.getIcon()));
        int color = parseColorOrDefault(keyValue.getColor());
        if (color != 0) {
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            valueText.setSpan(span, 0, valueText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return valueText;
    }

    /**
     * Finds enum index.
     *
     * @param enumDataStream enum data stream
     * @param key            key to search
     * @return index if found, otherwise -1
     */
    public static int findEnumIndex(EnumDataStream enumDataStream, String key) {
        if (key == null) {
            return -1;
        }
        if (enumDataStream.getMappings() == null) {
            return -1;
        }

        DataStreamEnumValue keyValue;
        try {
            // A key that parses as an int, such as "3" or "-1", is looked up by number. Any other
            // text, such as "on" or " 3", is looked up as a string.
            keyValue = enumDataStream.find(Integer.parseInt(key));
        } catch (NumberFormatException nfe) {
            keyValue = enumDataStream.find(key);
        }

        if (keyValue == null) {
            return -1;
        }

        // The found entry is located in the mappings array, so the result is its position, not its
        // key.
        return ArrayHelpers.indexOf(enumDataStream.getMappings(), keyValue);

    }

    /**
     * Finds widget enum index.
     *
     * @param widgetDataStream widget enum data stream
     * @param key              key to search
     * @return index if found, otherwise -1
     */
    public static int findWidgetIndex(WidgetDataStream widgetDataStream, String key) {
        if (key == null) {
            return -1;
        }
        if (widgetDataStream.getMappings() == null) {
            return -1;
        }

        DataStreamEnumValue keyValue;
        try {
            // Uses the same integer-first lookup as findEnumIndex, on the widget stream.
            keyValue = widgetDataStream.find(Integer.parseInt(key));
        } catch (NumberFormatException nfe) {
            keyValue = widgetDataStream.find(key);
        }

        if (keyValue == null) {
            return -1;
        }

        return ArrayHelpers.indexOf(widgetDataStream.getMappings(), keyValue);
    }

    /**
     * Finds widget enum key.
     *
     * @param widgetDataStream widget enum data stream
     * @param key              key to search
     * @return key or -1 if not found
     */
    public static int findWidgetKey(WidgetDataStream widgetDataStream, String key) {
        if (key == null) {
            return -1;
        }
        if (widgetDataStream.getMappings() == null) {
            return -1;
        }

        // Looks the key up only as a string, with no integer attempt. It returns the entry's own
        // key rather than its position, for example key 7 stored at position 0.
        DataStreamEnumValue keyValue = DataStreamEnumValue.find(widgetDataStream.getMappings(), key);

        if (keyValue == null) {
            return -1;
        }

        return keyValue.getKey();
    }

    /**
     * Parses color string. Returns color if parsed, otherwise 0.
     *
     * @param color color string
     * @return parsed color
     */
    private static int parseColorOrDefault(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException otherwise. Because 0 also signals failure, a fully
            // transparent black such as "#00000000" is treated as no color.
            return Color.parseColor(color);
        } catch (IllegalArgumentException iae) {

            return 0;
        }
    }

}
