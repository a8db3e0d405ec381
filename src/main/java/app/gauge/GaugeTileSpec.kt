/*
 * Pairs TileMode.GAUGE with the INT and DOUBLE data types for the TileSpec base.
 */
package app.gauge

import app.ui.tiles.TileSpec
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.GaugeTileTemplate

class GaugeTileSpec : TileSpec<GaugeTileTemplate>(
    TileMode.GAUGE,
    arrayOf(DataType.INT, DataType.DOUBLE),
)
