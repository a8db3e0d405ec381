package app.tile.unsupported

import app.ui.tiles.DataStreamTilePreviewFragment
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

/**
 * The settings tab of a tile mode this app doesn't know: only the template's name and mode, so the
 * mode can be changed to a known one.
 */
class UnsupportedTileFactory : DataStreamTilePreviewFragment<TileTemplate>(TileMode.UNKNOWN)
