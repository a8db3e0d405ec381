/*
 * Formats chart axis values as plain numbers through a replaceable DecimalFormat, which starts
 * with the pattern that shows no fraction digits.
 */
package app.chart

import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import java.text.DecimalFormat

class DecimalAxisFormatter : IAxisValueFormatter {

    var decimalFormat: DecimalFormat = DecimalsFormat.NO_FRACTION.decimalFormat

    override fun getFormattedValue(value: Float, axis: AxisBase): String {
        return decimalFormat.format(value)
    }

}
