/*
 * Shows tiles whose template is the fallback unknown type as an image tile. Each bind path first
 * runs the base holder's bind, then sets the layout's image URL from the template's icon name.
 */
package app.weltera

import cc.zenbefen.dashboard.views.weltera.tile.ImageTileLayout
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.UnknownTileTemplate

internal class DefaultTileViewHolder(
    itemView: ImageTileLayout
) : TileViewHolder<UnknownTileTemplate, ImageTileLayout>(itemView) {


    override fun bindTile(
        tile: Tile,
        tileTemplate: UnknownTileTemplate,
        animated: Boolean
    ) {
        super.bindTile(tile, tileTemplate, animated)
        getLayout().setImageUrl(tileTemplate.iconName)
    }

    override fun bindTemplate(tileTemplate: UnknownTileTemplate) {
        super.bindTemplate(tileTemplate)
        getLayout().setImageUrl(tileTemplate.iconName)
    }

}
