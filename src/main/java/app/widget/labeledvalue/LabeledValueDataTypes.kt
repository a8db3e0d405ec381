/*
 * Configures the one-pin widget base for labeled value displays, passing it four data types as its
 * accepted list: INT, DOUBLE, STRING and ENUM.
 */
package app.widget.labeledvalue

import app.ui.base.OnePinWidgetBase
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.displays.LabeledValueDisplay

class LabeledValueDataTypes :
    OnePinWidgetBase<LabeledValueDisplay>(
        dataTypes =
            arrayOf(
                DataType.INT,
                DataType.DOUBLE,
                DataType.STRING,
                DataType.ENUM,
            ),
    )
