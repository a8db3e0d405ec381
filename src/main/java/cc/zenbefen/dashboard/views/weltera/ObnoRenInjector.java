/*
 * Writes a FontScaleProvider straight into a TileLayout's fontSizeFactorHelperFactory field,
 * replacing any value it held before.
 */
package cc.zenbefen.dashboard.views.weltera;

import app.util.FontScaleProvider;

public final class ObnoRenInjector {
    public static void injectTileField(
        TileLayout tile,
        FontScaleProvider tileFontScaleProvider) {
    tile.fontSizeFactorHelperFactory = tileFontScaleProvider;
  }
}
