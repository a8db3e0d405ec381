/*
 * Passes the INT, DOUBLE, STRING and ENUM data types to OnePinWidgetBase for ValueDisplay.
 */
package value.display

import app.ui.base.OnePinWidgetBase
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.displays.ValueDisplay

class ValueDisplayDataTypes : OnePinWidgetBase<ValueDisplay>(arrayOf(DataType.INT, DataType.DOUBLE, DataType.STRING, DataType.ENUM))
