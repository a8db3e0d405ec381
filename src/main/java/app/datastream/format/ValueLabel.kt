/*
 * Turns one raw data stream value into a styled CharSequence for display. ValueLabelBuilder
 * collects the settings, and build() copies them into a new ValueLabel. format() works in a fixed
 * order. It picks the unit suffix, prepares the template, formats the value by data stream type,
 * appends the styled suffix, puts the result into the template's marker, and finally adds the pin
 * label in front. The companion object holds the compiled patterns and placeholder strings that
 * both format() and the suffix stylers use.
 */
package app.datastream.format

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import app.util.NumberParser
import app.util.TypefaceSpan
import app.util.VerticalOffsetSpan
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.EnumDataStream
import com.zenbefen.android.model.core.datastream.ValueDataStream
import com.zenbefen.android.model.core.datastream.WidgetDataStream
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.enums.MeasurementUnit
import java.util.regex.Pattern

/**
 * ValueLabel formatter
 */
class ValueLabel {

    /**
     * Raw value text; null counts as a placeholder, so it is never parsed or given a suffix.
     */
    private var value: String? = null
    private var dataStream: ValueDataStream? = null
    /**
     * When false, format() shows value exactly as given and skips all type-based formatting.
     */
    private var formatValue: Boolean = true
    private var showPinLabel: Boolean = false
    private var showUnits: Boolean = true
    private var typeface: Typeface? = null
    private var defaultText: String? = null
    private var defaultSuffix: String? = null
    /**
     * May contain a /value/ or /pin.../ marker that format() replaces with the formatted value.
     */
    private var template: String? = null

    /**
     * Formats the value with its unit suffix, template and pin label.
     */
    fun format(): CharSequence {
        // Unit suffix of the data stream, falling back to the default suffix.
        val unitSuffix = if (showUnits) {
            // The data stream's own unit suffix wins, and defaultSuffix is used only when that one
            // is null or empty.
            var suffix = dataStream?.units?.suffix
            if (suffix.isNullOrEmpty()) {
                suffix = defaultSuffix
            }
            suffix
        } else {
            null
        }

        // The template is changed only when a unit suffix will be used. In that case the °C or °F
        // text matching the stream's unit is removed from it. For example, template "°C" with
        // Celsius units becomes empty and then null, so no template is applied.
        val templateFormatted = if (!unitSuffix.isNullOrEmpty()) {
            var templateProcessed = template
            if (!templateProcessed.isNullOrEmpty()) {
                // Strip the temperature unit from the template
                templateProcessed = when (dataStream?.units) {
                    MeasurementUnit.Celsius -> {
                        templateProcessed?.let { it.replace("°C", "") }
                    }
                    MeasurementUnit.Fahrenheit -> {
                        templateProcessed?.let { it.replace("°F", "") }
                    }
                    else -> {
                        templateProcessed
                    }
                }
                if (templateProcessed.isNullOrEmpty()) null else templateProcessed
            } else {
                null
            }
        } else {
            // Without a unit suffix the template is kept unchanged, and an empty template becomes
            // null.
            if (template.isNullOrEmpty()) null else template
        }

        // Unformatted values and placeholders (null, "No Data", "Empty", "--") pass through as
        // they are.
        val formattedValue = if (!formatValue) {
            value
        } else if (isPlaceholder(value)) {
            value
        } else {
            val ds = dataStream
            if (ds == null) {
                value ?: defaultText
            } else {
                // WidgetDataStream is tested before DataStream, so a stream that matches both
                // takes the widget path.
                when (ds) {
                    is WidgetDataStream -> {
                        val valueType = ds.valueType
                        val mappings = ds.mappings
                        // Without mappings, numeric value types are parsed and shown with the
                        // type's locale format, and valueType.min is passed as the parse default.
                        if (mappings.isNullOrEmpty()) {
                            when (valueType) {
                                is IntValueType ->
                                    valueType.localeDecimalFormat.format(NumberParser.parseIntOrDefault(value, valueType.min))
                                is DoubleValueType ->
                                    valueType.localeDecimalFormat.format(NumberParser.parseDoubleOrDefault(value, valueType.min))
                                else -> value ?: defaultText
                            }
                        } else {
                            // With mappings, the text comes from EnumDataStreamText, and a null
                            // result gives an empty string.
                            EnumDataStreamText.getWidgetText(ds, value)?.toString() ?: ""
                        }
                    }
                    is DataStream -> {
                        val valueType = ds.valueType
                        if (ds is EnumDataStream) {
                            EnumDataStreamText.getEnumText(ds, value)?.toString() ?: ""
                        } else {
                            when (valueType) {
                                is IntValueType ->
                                    valueType.localeDecimalFormat.format(NumberParser.parseIntOrDefault(value, valueType.min))
                                is DoubleValueType ->
                                    valueType.localeDecimalFormat.format(NumberParser.parseDoubleOrDefault(value, valueType.min))
                                else -> value ?: defaultText
                            }
                        }
                    }
                    else -> value ?: defaultText
                }
            }
        }

        // result refers to builder itself, so whatever is appended below is the text later placed
        // into the template.
        val builder = SpannableStringBuilder()
        var result: CharSequence = builder
        // An empty formatted value leaves result empty, so no typeface or suffix is added.
        if (!formattedValue.isNullOrEmpty()) {
            // Apply the same typeface to formatted text as well.
            builder.append(formattedValue)
            typeface?.let {
                builder.setSpan(TypefaceSpan(it), 0, formattedValue.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // The unit suffix is only appended to real values, not to placeholders
            if (!isPlaceholder(value)) {
                // The formatted text is also checked against the placeholders. An enum mapping
                // that yields "--" therefore gets no unit suffix, even though the raw value was
                // real.
                val suffix = if (formattedValue.isEmpty() || formattedValue in placeholders) {
                    null
                } else {
                    unitSuffix
                }
                if (!suffix.isNullOrEmpty()) {
                    builder.append(styleSuffixWithTypeface(suffix, typeface))
                }
            }
        }

        // Looks for /value/ first and tries the pin marker only if none is found. Only the first
        // match is replaced. If no marker is found, the template text alone becomes the result and
        // the formatted value is dropped.
        if (!templateFormatted.isNullOrEmpty()) {
            var matcher = valuePattern.matcher(templateFormatted)
            var valueFound = matcher.find()
            if (!valueFound) {
                matcher = pinPattern.matcher(templateFormatted)
                valueFound = matcher.find()
            }
            val newStr = SpannableStringBuilder()
            if (valueFound) {
                newStr.append(templateFormatted)
                // Replacing with the spanned result keeps its typeface and suffix spans inside the
                // template.
                newStr.replace(matcher.start(), matcher.end(), result)
            } else {
                newStr.append(templateFormatted)
            }
            result = newStr
        }
        // Adds "pinLabel: " in front. An empty result shows as "--", so pinLabel "Temp" with
        // nothing to show gives "Temp: --".
        if (showPinLabel && !dataStream?.pinLabel.isNullOrEmpty()) {
            val newStr = SpannableStringBuilder()
            newStr.append(dataStream?.pinLabel)
            newStr.append(':')
                .append(' ')
            val finalText = if (result.isEmpty()) "--" else result
            result = newStr.append(finalText)
        }

        return result
    }

    /**
     * ValueLabel builder
     */
    class ValueLabelBuilder {
        /**
         * Holds the builder's defaults: formatting on, units shown, pin label hidden, and
         * everything else null.
         */
        private var value: String? = null
        private var dataStream: ValueDataStream? = null
        private var formatValue: Boolean = true
        private var showPinLabel: Boolean = false
        private var showUnits: Boolean = true
        private var typeface: Typeface? = null
        private var defaultText: String? = null
        private var defaultSuffix: String? = null
        private var template: String? = null

        /**
         * Set default suffix
         */
        fun setDefaultSuffix(suffix: String?): ValueLabelBuilder {
            defaultSuffix = suffix
            return this
        }

        /**
         * Build
         */
        fun build(): ValueLabel {
            // Each call makes a new ValueLabel from the current field values, so later setter
            // calls do not change labels that were already built.
            val formatter = ValueLabel()
            formatter.defaultSuffix = defaultSuffix
            formatter.dataStream = dataStream
            formatter.template = template
            formatter.showPinLabel = showPinLabel
            formatter.value = value
            formatter.typeface = typeface
            formatter.formatValue = formatValue
            formatter.showUnits = showUnits
            formatter.defaultText = defaultText
            return formatter
        }

        /**
         * Set data stream
         */
        fun setDataStream(dataStream: ValueDataStream?): ValueLabelBuilder {
            this.dataStream = dataStream
            return this
        }

        /**
         * Set template
         */
        fun setTemplate(template: String?): ValueLabelBuilder {
            this.template = template
            return this
        }

        /**
         * Set whether the value is formatted
         */
        fun setFormatValue(formatValue: Boolean): ValueLabelBuilder {
            this.formatValue = formatValue
            return this
        }

        /**
         * Set whether the pin label is shown
         */
        fun setShowPinLabel(showPinLabel: Boolean): ValueLabelBuilder {
            this.showPinLabel = showPinLabel
            return this
        }

        /**
         * Set show units
         */
        fun setShowUnits(showUnits: Boolean): ValueLabelBuilder {
            this.showUnits = showUnits
            return this
        }

        /**
         * Set value
         */
        fun setValue(value: String?): ValueLabelBuilder {
            this.value = value
            return this
        }

        /**
         * Set typeface
         */
        fun setTypeface(typeface: Typeface?): ValueLabelBuilder {
            this.typeface = typeface
            return this
        }

    }

    companion object {

        /**
         * Matched exactly and case-sensitively with the in operator, so "no data" is not treated
         * as a placeholder.
         */
        private val placeholders = arrayOf("No Data", "Empty", "--")
        /**
         * Used with a single find(), so only the first run of digits in a suffix is styled.
         */
        private val numberPattern = Pattern.compile("(\\d+)", Pattern.CASE_INSENSITIVE)
        private val valuePattern = Pattern.compile("/value/", Pattern.CASE_INSENSITIVE)
        /**
         * Matches "/pin", then any one optional character, then any number of '#', then "/",
         * ignoring case. For example "/pin/", "/PIN#/" and "/pin1##/" all match.
         */
        private val pinPattern = Pattern.compile("/pin.?#*/", Pattern.CASE_INSENSITIVE)

        /**
         * New builder
         */
        fun newBuilder(): ValueLabelBuilder {
            return ValueLabelBuilder()
        }

        /**
         * Style suffix
         */
        fun styleSuffix(suffix: String): Spannable {
            // Only the first digit run gets half size and VerticalOffsetSpan(0.75f), and other
            // characters keep their normal style. In "m2" only "2" is changed, and a suffix
            // without digits is returned unstyled.
            val spannableString = SpannableStringBuilder(suffix)
            val matcher = numberPattern.matcher(suffix)
            if (matcher.find()) {
                spannableString.setSpan(
                    RelativeSizeSpan(0.5f), matcher.start(),
                    matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    VerticalOffsetSpan(0.75f), matcher.start(),
                    matcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            return spannableString
        }

        /**
         * Style suffix with an optional typeface
         */
        fun styleSuffixWithTypeface(suffix: String, typeface: Typeface? = null): Spannable {
            // Non-digit text is set at half size and the first digit run at a quarter size with
            // VerticalOffsetSpan(-0.25f). For "m3", "m" is 0.5 and "3" is 0.25, and an offset of
            // 0.75 covers the whole suffix because text comes before the digits.
            val spannableString = SpannableStringBuilder(suffix)
            val matcher = numberPattern.matcher(suffix)
            val suffixLength = suffix.length
            typeface?.let {
                spannableString.setSpan(TypefaceSpan(it), 0, suffixLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (matcher.find()) {
                // The 0.75 offset added here spans the full suffix, digits included, not just the
                // leading text.
                if (matcher.start() > 0) {
                    // first part of suffix - not number
                    spannableString.setSpan(
                        RelativeSizeSpan(0.5f),
                        0,
                        matcher.start(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        VerticalOffsetSpan(0.75f),
                        0,
                        suffixLength,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
                spannableString.setSpan(
                    RelativeSizeSpan(0.25f),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    VerticalOffsetSpan(-0.25f),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                // If there is text after the digits, another full-length 0.75 offset span is
                // added. In "a2b" two such spans therefore cover the same whole range.
                if (matcher.end() < suffixLength) {
                    // second part of suffix - not number
                    spannableString.setSpan(
                        RelativeSizeSpan(0.5f),
                        matcher.end(),
                        suffixLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        VerticalOffsetSpan(0.75f),
                        0,
                        suffixLength,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            } else {
                // whole suffix is not number
                spannableString.setSpan(
                    RelativeSizeSpan(0.5f),
                    0,
                    suffixLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    VerticalOffsetSpan(0.75f),
                    0,
                    suffixLength,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            return spannableString
        }

        /**
         * Is placeholder
         */
        fun isPlaceholder(value: String?): Boolean {
            // A null value counts as a placeholder, which is why format() never parses null or
            // attaches a suffix to it.
            if (value == null) {
                return true
            }
            return value in placeholders
        }
    }

}
