/*
 * Declares callbacks for changes and removals of tile and group templates, moves and removals of
 * groups and tiles, and tile binding. Most parameters are nullable, and onTileBoundForSelection is
 * the only callback that takes a non-null Tile.
 */
package app.weltera

import cc.zenbefen.dashboard.views.weltera.tile.AnimatedLevelTile
import cc.zenbefen.dashboard.views.weltera.tile.ToggleTile
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

interface TileListener2 {

    fun onTileTemplateChanged(tileTemplate: TileTemplate?)

    fun onGroupTemplateChanged(groupTemplate: GroupTemplate?)

    fun onGroupTemplateRemoved(groupTemplate: GroupTemplate?)

    fun onTileTemplateRemoved(tileTemplate: TileTemplate?)

    fun onGroupMoved(group: Group?, pos: Int)

    /**
     * The two bind callbacks differ by the view they pass: an AnimatedLevelTile here and a
     * ToggleTile in onTileBoundForSelection.
     */
    fun onTileBound(tile: Tile?, selected: Boolean, holder: AnimatedLevelTile?)

    fun onTileBoundForSelection(tile: Tile, selected: Boolean, holder: ToggleTile?)

    fun onGroupRemoved(group: Group?)

    fun onTileRemoved(tile: Tile?)

    fun onTileMoved(tile: Tile?, pos: Int)
}
