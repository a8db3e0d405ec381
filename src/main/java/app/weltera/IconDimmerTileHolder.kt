/*
 * Binds an icon-dimmer tile layout either to a placed tile or to a bare template. Each path runs
 * the base TileViewHolder binding first and then hands the icon and value to IconDimmerTileLayout.
 */
package app.weltera

import cc.zenbefen.dashboard.views.weltera.tile.AnimatedLevelTile
import cc.zenbefen.dashboard.views.weltera.tile.IconDimmerTileLayout
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.IconDimmerTileTemplate

/**
 * View holder for Icon-dimmer tile.
 */
class IconDimmerTileHolder(itemView: IconDimmerTileLayout) :
    TileViewHolder<IconDimmerTileTemplate, IconDimmerTileLayout>(itemView) {

    fun setSelectedListener(listener: AnimatedLevelTile.OnLevelSelectedListener?) {
        // The listener is stored on the layout, not on this holder.
        getLayout().onSelectedChangedListener = listener
    }

    override fun bindTile(
        tile: Tile,
        tileTemplate: IconDimmerTileTemplate,
        selected: Boolean
    ) {
        super.bindTile(tile, tileTemplate, selected)
        // Passes the tile's own icon name with the template. bindTemplate uses the one-argument
        // form, which has no tile to read from.
        getLayout().bindIcon(tileTemplate, tile.getIconName())
        getLayout().bind(tile, tileTemplate, selected)
    }

    override fun bindTemplate(tileTemplate: IconDimmerTileTemplate) {
        super.bindTemplate(tileTemplate)
        getLayout().bindIcon(tileTemplate)
        getLayout().setValue(tileTemplate)
    }
}
