/*
 * Registers a one-pin data configuration for the radial gauge that accepts INT and DOUBLE data
 * types.
 */
package app.ui.hilt2

import app.ui.base.OnePinWidgetBase
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.displays.RadialGauge

class RadialGaugeDataConfig : OnePinWidgetBase<RadialGauge>(arrayOf(DataType.INT, DataType.DOUBLE))
