package suggestion

import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO
import com.zenbefen.android.model.core.automation.action.DataStreamIdValue
import com.zenbefen.android.model.core.enums.MeasurementUnit

/**
 * Text of a data stream value as a suggested action shows it: numbers in the stream's decimals
 * format followed by its unit suffix, any other value as its string form.
 */
object DataStreamValueFormatter {

    @JvmStatic
    fun format(value: DataStreamIdValue<*>, dataStream: DataStreamForAutomationDTO): String {
        val raw = value.value ?: return ""
        val text = if (raw is Number) {
            val format = dataStream.format
            format?.decimalFormat?.format(raw.toDouble()) ?: raw.toString()
        } else {
            raw.toString()
        }
        val units = dataStream.units
        val suffix = units?.suffix
        return if (units == null || units == MeasurementUnit.None || suffix.isNullOrEmpty()) text else "$text $suffix"
    }
}
