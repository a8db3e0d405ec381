/*
 * Passes the two numeric data types, INT and DOUBLE, to OnePinWidgetBase for the level display.
 */
package level.display

import app.ui.base.OnePinWidgetBase
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.displays.AbstractLevelDisplay

class LevelDisplayDataTypes : OnePinWidgetBase<AbstractLevelDisplay>(arrayOf(
    DataType.INT,
    DataType.DOUBLE
))
