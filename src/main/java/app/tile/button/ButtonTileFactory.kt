/*
 * Declares the tile factory for button-mode tiles, typed to the button tile template.
 */
package app.tile.button

import app.ui.tiles.TileFactory
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.ButtonTileTemplate

class ButtonTileFactory : TileFactory<ButtonTileTemplate>(TileMode.BUTTON)
