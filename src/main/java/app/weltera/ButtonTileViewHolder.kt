/*
 * Binds a button tile layout either to a live tile or to its template alone. bindTile runs the
 * base binding, then copies icon, label visibility, push mode and on/off states, and sets the
 * selection from the tile. bindTemplate does the same from the template only, with state changes
 * off and the selection cleared. The selection listener is set separately through
 * setSelectedListener, and no bind method replaces it.
 */
package app.weltera

import cc.zenbefen.dashboard.views.weltera.tile.ButtonTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ToggleTile
import com.zenbefen.android.model.core.widget.weltera.Interaction
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.ButtonTileTemplate

class ButtonTileViewHolder(itemView: ButtonTileLayout) :
    TileViewHolder<ButtonTileTemplate, ButtonTileLayout>(itemView) {

    fun setSelectedListener(listener: ToggleTile.OnSelectedChangedListener?) {
        getLayout().onSelectedChangedListener = listener
    }

    override fun bindTile(tile: Tile, tileTemplate: ButtonTileTemplate, selected: Boolean) {
        super.bindTile(tile, tileTemplate, selected)

        // The live tile's own icon name is shown, not the template's.
        getLayout().iconName = tile.iconName

        getLayout().labelVisibility = tileTemplate.isLabelsVisibility
        // State changes are allowed unless the template's interaction is PAGE.
        getLayout().stateChangeSupported = tileTemplate.interaction != Interaction.PAGE
        getLayout().pushMode = tileTemplate.isPushMode
        getLayout().setStateOn(tileTemplate.stateOn)
        getLayout().setStateOff(tileTemplate.stateOff)

        getLayout().setSelection(tile)
    }

    override fun bindTemplate(tileTemplate: ButtonTileTemplate) {
        super.bindTemplate(tileTemplate)

        getLayout().iconName = tileTemplate.iconName

        getLayout().labelVisibility = tileTemplate.isLabelsVisibility
        // A template preview never allows state changes, whatever its interaction.
        getLayout().stateChangeSupported = false
        getLayout().pushMode = tileTemplate.isPushMode
        getLayout().setStateOn(tileTemplate.stateOn)
        getLayout().setStateOff(tileTemplate.stateOff)

        getLayout().setSelection(false)
    }
}
