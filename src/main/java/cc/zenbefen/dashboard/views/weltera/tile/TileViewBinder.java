/*
 * Assigns a ChipStateListener directly to an ObnoRenView's statusHelper field, overwriting any
 * earlier listener.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

import app.stream.cache.ChipStateListener;

public final class TileViewBinder {
    public static void setTileViewField(
        ObnoRenView tileView, ChipStateListener statusHelper) {
    tileView.statusHelper = statusHelper;
  }
}
