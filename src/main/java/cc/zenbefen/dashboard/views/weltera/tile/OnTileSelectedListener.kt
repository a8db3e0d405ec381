/*
 * Callback told when a TileLayout becomes selected or deselected.
 */
package cc.zenbefen.dashboard.views.weltera.tile

import cc.zenbefen.dashboard.views.weltera.TileLayout

interface OnTileSelectedListener {
    fun onSelected(tileLayout: TileLayout, selected: Boolean)
}
