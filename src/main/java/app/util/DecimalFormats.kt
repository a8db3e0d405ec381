package app.util

import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Utility to create decimal formats with exact decimals.
 */
object DecimalFormats {

    private fun localeSymbols(): DecimalFormatSymbols {
        return DecimalFormatSymbols.getInstance(AppLocaleProvider.getAppLocale())
    }

    /**
     * Creates new format used to show less digits.
     * NO GROUPING. Uses dot as decimal separator.
     */
    fun createFormat(decimalsFormat: DecimalsFormat): DecimalFormat {
        val format = DecimalFormat()

        // Fixed symbols keep the output independent of the device locale, so values parse back the
        // same way everywhere.
        val locSymbols = DecimalFormatSymbols(Locale.ENGLISH).apply {
            decimalSeparator = '.'
            minusSign = '-'
        }
        format.decimalFormatSymbols = locSymbols

        format.isGroupingUsed = false
        // HALF_UP rounds 2.345 to 2.35 at two digits, unlike the default HALF_EVEN, which gives
        // 2.34.
        format.roundingMode = RoundingMode.HALF_UP

        format.minimumFractionDigits = decimalsFormat.minFractionDigits
        format.maximumFractionDigits = decimalsFormat.maxFractionDigits
        return format
    }

    /**
     * Creates new format from the pattern of [decimalsFormat].
     * Uses locale symbols.
     */
    fun createPatternFormat(decimalsFormat: DecimalsFormat): DecimalFormat {
        // Turning "#." into "0." makes the integer part always print, so 0.5 shows as "0.5" and
        // not ".5".
        val replacedPattern = decimalsFormat.format.replace("#.", "0.")
        val format = DecimalFormat(replacedPattern)
        format.decimalFormatSymbols = localeSymbols()

        // These override whatever fraction digit counts the pattern itself implied.
        format.minimumFractionDigits = decimalsFormat.minFractionDigits
        format.maximumFractionDigits = decimalsFormat.maxFractionDigits
        return format
    }
}
