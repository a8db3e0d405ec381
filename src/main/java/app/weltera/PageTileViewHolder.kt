package app.weltera

import cc.zenbefen.dashboard.views.weltera.tile.PageTileLayout
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.PageTileTemplate

/**
 * Holder for page tiles, which show a label and a value with the template's font size.
 */
class PageTileViewHolder(tileLayout: PageTileLayout) :
    TileViewHolder<PageTileTemplate, PageTileLayout>(tileLayout) {

    override fun bindTile(tile: Tile, tileTemplate: PageTileTemplate, selected: Boolean) {
        super.bindTile(tile, tileTemplate, selected)

        getLayout().fontSize = tileTemplate.fontSize
        getLayout().setLabel(tileTemplate)
        // Binds the live value from the tile; previews use the template's value instead.
        getLayout().bindTile(tile, tileTemplate)
    }

    override fun bindTemplate(tileTemplate: PageTileTemplate) {
        super.bindTemplate(tileTemplate)

        getLayout().fontSize = tileTemplate.fontSize
        getLayout().setLabel(tileTemplate)
        getLayout().setValue(tileTemplate)
    }
}
