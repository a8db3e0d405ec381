/*
 * Assigns a ServerData object directly to an ImageTileLayout's serverData field, replacing any
 * earlier value.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

import com.zenbefen.android.model.additional.ServerData;

public final class ImageTileBinder {
    public static void setServerData(
        ImageTileLayout tile, ServerData serverData) {
    tile.serverData = serverData;
  }
}
