/*
 * Binds a Gauge to one data stream, accepting only INT and DOUBLE types.
 */
package app.widget.gauge2

import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.displays.Gauge
import app.ui.base.OnePinWidgetBase

class GaugeDataTypes : OnePinWidgetBase<Gauge>(
    arrayOf<DataType>(DataType.INT, DataType.DOUBLE)
)
