/*
 * Subclasses OnePinWidgetBase for Map, passing the STRING and LOCATION data types to its
 * constructor.
 */
package app.widget

import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.interfaces.map.Map
import app.ui.base.OnePinWidgetBase

class MapDataTypes : OnePinWidgetBase<Map>(
    dataTypes = arrayOf(DataType.STRING, DataType.LOCATION))
