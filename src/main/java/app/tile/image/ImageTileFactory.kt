package app.tile.image

import app.ui.tiles.TileFactory
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageTileTemplate

/**
 * The settings tab of the image tile: its name, mode and data stream.
 */
class ImageTileFactory : TileFactory<ImageTileTemplate>(TileMode.IMAGE)
