/*
 * Binds a color-brightness tile layout from a live tile or from its template alone, and hands most
 * of the work to the layout's own bindTemplate, bindTile and setValue. Both paths enable state
 * changes unless the template's interaction is PAGE. bindTile applies the template first with the
 * tile's icon name, then the tile and its selection.
 */
package app.weltera

import cc.zenbefen.dashboard.views.weltera.tile.AnimatedLevelTile
import cc.zenbefen.dashboard.views.weltera.tile.ColorBrightnessTileLayout
import com.zenbefen.android.model.core.widget.weltera.Interaction
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.ColorBrightnessTileTemplate

class ColorBrightnessTileViewHolder(itemView: ColorBrightnessTileLayout) :
    TileViewHolder<ColorBrightnessTileTemplate, ColorBrightnessTileLayout>(itemView) {

    fun setSelectedListener(listener: AnimatedLevelTile.OnLevelSelectedListener?) {
        getLayout().onSelectedChangedListener = listener
    }

    override fun bindTile(tile: Tile, tileTemplate: ColorBrightnessTileTemplate, selected: Boolean) {
        super.bindTile(tile, tileTemplate, selected)

        getLayout().stateChangeSupported = tileTemplate.interaction != Interaction.PAGE
        getLayout().bindTemplate(tileTemplate, tile.iconName)
        getLayout().bindTile(tile, tileTemplate, selected)
    }

    override fun bindTemplate(tileTemplate: ColorBrightnessTileTemplate) {
        super.bindTemplate(tileTemplate)

        // Unlike the button and dimmer holders, a template-only bind here still follows the
        // interaction setting.
        getLayout().stateChangeSupported = tileTemplate.interaction != Interaction.PAGE
        getLayout().bindTemplate(tileTemplate)
        getLayout().setValue(tileTemplate)
    }
}
