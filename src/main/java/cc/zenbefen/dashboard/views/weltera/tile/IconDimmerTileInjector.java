/*
 * Injection method that IconDimmerTileBase requires the view's component to implement.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

public interface IconDimmerTileInjector {
    void injectIconDimmerTile(IconDimmerTileLayout view);
}
