/*
 * Base RecyclerView holder for tiles, generic over template and layout types. bindTile sets
 * enabled, disabled, status and a device-name title from a live tile. bindTemplate shows an
 * enabled preview titled from the template. Subclasses call super first and then add their own
 * layout binding. The Unchecked variants let callers holding a plain TileTemplate reach the typed
 * methods.
 */
package app.weltera

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dashboard.views.weltera.tile.ObnoRenView
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

abstract class TileViewHolder<T : TileTemplate, L : ObnoRenView>(private val tileLayout: L) :
    RecyclerView.ViewHolder(tileLayout) {

    protected fun getLayout(): L = tileLayout

    open fun bindTile(tile: Tile, tileTemplate: T, selected: Boolean) {
        tileLayout.setEnabled(tile.isEnabled)
        tileLayout.setDisabled(tile.isDisabled)
        // The status code is 1 for an offline tile and 0 otherwise; template binds use 2 instead.
        tileLayout.setStatus(if (tile.isOffline) 1 else 0)
        tileLayout.setTitle(tile.deviceName)
    }

    open fun bindTemplate(tileTemplate: T) {
        tileLayout.setEnabled(true)
        tileLayout.setDisabled(false)
        tileLayout.setStatus(2)
        tileLayout.setTitle(tileTemplate)
    }

    // Callers hold untyped templates; the template is cast to this holder's type
    @Suppress("UNCHECKED_CAST")
    fun bindTemplateUnchecked(tileTemplate: TileTemplate) {
        bindTemplate(tileTemplate as T)
    }

    @Suppress("UNCHECKED_CAST")
    fun bindTileUnchecked(tile: Tile, tileTemplate: TileTemplate, selected: Boolean) {
        bindTile(tile, tileTemplate as T, selected)
    }
}
