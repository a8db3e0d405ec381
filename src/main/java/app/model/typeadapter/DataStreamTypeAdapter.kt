/*
 * Decodes data streams by their "type" field. Only ENUM_DS gets EnumDataStream, and every other
 * type gets DataStream, including the VIRTUAL_DS fallback used for missing or unknown values.
 */
package app.model.typeadapter

import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.DataStreamType
import com.zenbefen.android.model.core.datastream.EnumDataStream

class DataStreamTypeAdapter : RuntimeTypeAdapter<DataStreamType, DataStream>(
    "type", DataStreamType.values(), DataStreamType.VIRTUAL_DS
) {

    override fun getSubclass(type: DataStreamType): Class<out DataStream> {
        return if (type === DataStreamType.ENUM_DS) EnumDataStream::class.java else DataStream::class.java
    }
}
