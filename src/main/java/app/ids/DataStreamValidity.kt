package app.ids

import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType

/**
 * A data stream can be saved when it has a label, a pin from 0 to 255 and a value type whose
 * range is not empty (min below max for number types).
 */
fun DataStream.isStreamValid(): Boolean {
    if (label.isNullOrBlank()) return false
    if (pinIndex !in 0..255) return false
    return when (val type = valueType) {
        null -> false
        is IntValueType -> type.min < type.max
        is DoubleValueType -> type.min < type.max
        else -> true
    }
}
