/*
 * Injection method that ButtonTileBase requires the view's generated component to implement.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

public interface ButtonTileInjector {
    void injectButtonTile(ButtonTileLayout view);
}
