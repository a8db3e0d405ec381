package tiles

import com.zenbefen.android.model.core.datastream.DataStream

/**
 * What the tile template's data-stream rows ask of the screen that hosts them.
 */
class TileModeFragment private constructor() {

    interface TileModeListener {
        /** A new (virtual) data stream for the template's product. */
        fun createProduct()

        /** The data stream's details. */
        fun onDataStreamSelected(dataStream: DataStream)
    }
}
