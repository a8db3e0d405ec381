/*
 * Specializes OnePinWidgetBase for Led, passing INT and DOUBLE as its data types.
 */
package app.widget.onepin

import app.ui.base.OnePinWidgetBase
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.displays.Led

class LedDataStreamProvider : OnePinWidgetBase<Led>(arrayOf(DataType.INT, DataType.DOUBLE))
