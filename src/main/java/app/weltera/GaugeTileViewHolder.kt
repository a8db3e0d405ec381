/*
 * Binds gauge templates into a GaugeTileLayout. Each bind path runs the base holder's bind first,
 * then copies the template's font size onto the layout before passing the values in. The tile path
 * hands over both tile and template; the template-only path passes just the template to setValue.
 */
package app.weltera

import cc.zenbefen.dashboard.views.weltera.tile.GaugeTileLayout
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.GaugeTileTemplate

internal class GaugeTileViewHolder(
    tileLayout: GaugeTileLayout
) : TileViewHolder<GaugeTileTemplate, GaugeTileLayout>(tileLayout) {

    override fun bindTile(
        tile: Tile,
        tileTemplate: GaugeTileTemplate,
        animated: Boolean
    ) {
        super.bindTile(tile, tileTemplate, animated)

        getLayout().fontSize = tileTemplate.fontSize
        getLayout().bindTile(tile, tileTemplate)
    }

    override fun bindTemplate(tileTemplate: GaugeTileTemplate) {
        super.bindTemplate(tileTemplate)

        getLayout().fontSize = tileTemplate.fontSize
        getLayout().setValue(tileTemplate)
    }

}
