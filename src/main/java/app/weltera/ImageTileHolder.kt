/*
 * Binds an image tile layout. A placed tile passes both the template and the tile to the layout,
 * while a bare template only sets the image URL from the template.
 */
package app.weltera

import cc.zenbefen.dashboard.views.weltera.tile.ImageTileLayout
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageTileTemplate

/**
 * View holder for Image tile.
 */
class ImageTileHolder(itemView: ImageTileLayout) : TileViewHolder<ImageTileTemplate, ImageTileLayout>(itemView) {

    override fun bindTile(tile: Tile, tileTemplate: ImageTileTemplate, selected: Boolean) {
        super.bindTile(tile, tileTemplate, selected)
        getLayout().bindTemplate(tileTemplate, tile)
    }

    override fun bindTemplate(tileTemplate: ImageTileTemplate) {
        super.bindTemplate(tileTemplate)
        getLayout().setImageUrl(tileTemplate)
    }
}
