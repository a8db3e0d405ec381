/*
 * Binds a dimmer tile layout from a live tile or from its template alone. With a tile, state
 * changes follow the template's interaction (off for PAGE), and the icon uses the tile's icon name
 * before the tile and its selection are bound. A template preview never allows state changes and
 * shows the template's value.
 */
package app.weltera

import cc.zenbefen.dashboard.views.weltera.tile.AnimatedLevelTile
import cc.zenbefen.dashboard.views.weltera.tile.DimmerTileLayout
import com.zenbefen.android.model.core.widget.weltera.Interaction
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.DimmerTileTemplate

class DimmerTileViewHolder(itemView: DimmerTileLayout) :
    TileViewHolder<DimmerTileTemplate, DimmerTileLayout>(itemView) {

    fun setSelectedListener(listener: AnimatedLevelTile.OnLevelSelectedListener?) {
        getLayout().onSelectedChangedListener = listener
    }

    override fun bindTile(tile: Tile, tileTemplate: DimmerTileTemplate, selected: Boolean) {
        super.bindTile(tile, tileTemplate, selected)

        getLayout().stateChangeSupported = tileTemplate.interaction != Interaction.PAGE
        getLayout().bindIcon(tileTemplate, tile.iconName)
        getLayout().setLabel(tileTemplate)
        getLayout().bindTile(tile, tileTemplate, selected)
    }

    override fun bindTemplate(tileTemplate: DimmerTileTemplate) {
        super.bindTemplate(tileTemplate)

        getLayout().stateChangeSupported = false
        // No tile exists in a preview, so no tile icon name is passed.
        getLayout().bindIcon(tileTemplate, null)
        getLayout().setLabel(tileTemplate)
        getLayout().setValue(tileTemplate)
    }
}
