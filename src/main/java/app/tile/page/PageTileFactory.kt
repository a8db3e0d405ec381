package app.tile.page

import app.ui.tiles.TileFactory
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.PageTileTemplate

/**
 * The settings tab of the page tile: its name, mode and data stream.
 */
class PageTileFactory : TileFactory<PageTileTemplate>(TileMode.PAGE)
