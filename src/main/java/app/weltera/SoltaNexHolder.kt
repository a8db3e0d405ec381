/*
 * Binds an icon-button tile layout by copying the template's icon, background shape, push mode and
 * on and off states onto it, then setting its selection. bindTile lets the tile's icon name
 * override the template's and takes the selection from the tile. bindTemplate uses only the
 * template and always shows the button unselected. The selection listener is stored on the layout.
 */
package app.weltera

import cc.zenbefen.dashboard.views.weltera.tile.SoltaNexLayout
import cc.zenbefen.dashboard.views.weltera.tile.ToggleTile
import com.zenbefen.android.model.core.widget.weltera.Interaction
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.SoltaNexTemplate

/**
 * View holder for Icon-Button tile.
 */
class SoltaNexHolder(itemView: SoltaNexLayout) :
    TileViewHolder<SoltaNexTemplate, SoltaNexLayout>(itemView) {

    fun setSelectedListener(listener: ToggleTile.OnSelectedChangedListener?) {
        getLayout().onSelectedChangedListener = listener
    }

    override fun bindTile(
        tile: Tile,
        tileTemplate: SoltaNexTemplate,
        selected: Boolean
    ) {
        super.bindTile(tile, tileTemplate, selected)
        // If the tile has no icon name, the template's icon name is used.
        getLayout().iconName = tile.getIconName() ?: tileTemplate.getIconName()
        // State changes are turned off only when the template's interaction is PAGE.
        getLayout().stateChangeSupported = tileTemplate.getInteraction() !== Interaction.PAGE
        getLayout().setShape(tileTemplate.iconBgShape)
        getLayout().pushMode = tileTemplate.isPushMode()
        getLayout().setStateOn(tileTemplate.stateOn)
        getLayout().setStateOff(tileTemplate.stateOff)
        getLayout().setSelection(tile)
    }

    override fun bindTemplate(tileTemplate: SoltaNexTemplate) {
        super.bindTemplate(tileTemplate)
        getLayout().iconName = tileTemplate.getIconName()
        getLayout().stateChangeSupported = tileTemplate.getInteraction() !== Interaction.PAGE
        getLayout().setShape(tileTemplate.iconBgShape)
        getLayout().pushMode = tileTemplate.isPushMode()
        getLayout().setStateOn(tileTemplate.stateOn)
        getLayout().setStateOff(tileTemplate.stateOff)
        // There is no tile to read in this path, so the button is shown unselected.
        getLayout().setSelection(false)
    }
}
