package app.weltera

import cc.zenbefen.dashboard.views.weltera.tile.ButtonTileLayout
import cc.zenbefen.dashboard.views.weltera.tile.ToggleTile
import com.zenbefen.android.model.core.widget.weltera.Interaction
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.ButtonTileTemplate

/**
 * Holder for button tiles that toggle between the template's on and off states.
 */
class ButtonTileViewHolder(itemView: ButtonTileLayout) :
    TileViewHolder<ButtonTileTemplate, ButtonTileLayout>(itemView) {

    fun setSelectedListener(listener: ToggleTile.OnSelectedChangedListener) {
        getLayout().setOnSelectedChangedListener(listener)
    }

    override fun bindTile(tile: Tile, tileTemplate: ButtonTileTemplate, selected: Boolean) {
        super.bindTile(tile, tileTemplate, selected)

        getLayout().setIconName(tile.iconName)

        getLayout().setLabelVisibility(tileTemplate.isLabelsVisibility)
        // PAGE interaction opens a page instead, so tapping must not flip the state.
        getLayout().setStateChangeSupported(tileTemplate.interaction != Interaction.PAGE)
        getLayout().setPushMode(tileTemplate.isPushMode)
        getLayout().setStateOn(tileTemplate.stateOn)
        getLayout().setStateOff(tileTemplate.stateOff)

        // Selection is taken from the tile's own state; the selected argument is not used here.
        getLayout().setSelection(tile)
    }

    override fun bindTemplate(tileTemplate: ButtonTileTemplate) {
        super.bindTemplate(tileTemplate)

        getLayout().setIconName(tileTemplate.iconName)

        getLayout().setLabelVisibility(tileTemplate.isLabelsVisibility)
        // A preview never toggles, whatever the interaction mode.
        getLayout().setStateChangeSupported(false)
        getLayout().setPushMode(tileTemplate.isPushMode)
        getLayout().setStateOn(tileTemplate.stateOn)
        getLayout().setStateOff(tileTemplate.stateOff)

        // Previews always render in the unselected state.
        getLayout().setSelection(false)
    }
}
