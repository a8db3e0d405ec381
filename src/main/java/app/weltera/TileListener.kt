/*
 * Callbacks from tiles: a state change with a push flag and the current state, a settings change
 * carrying an AnimatedLevelTile, a color change carrying a ToggleTile, and a plain click.
 */
package app.weltera

import cc.zenbefen.dashboard.views.weltera.tile.AnimatedLevelTile
import cc.zenbefen.dashboard.views.weltera.tile.ToggleTile
import com.zenbefen.android.model.core.widget.weltera.Tile

interface TileListener {

    fun onTileStateChanged(tile: Tile, push: Boolean, currentState: Int)

    fun onTileSettingsChanged(tile: Tile, push: Boolean, animatedLevelTile: AnimatedLevelTile)

    fun onTileColorChanged(tile: Tile, push: Boolean, toggleTile: ToggleTile)

    fun onTileClick(tile: Tile)
}
