/*
 * Injection method that ImageTileBase requires the view's component to implement.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

public interface ImageTileInjector {
    void injectImageTile(ImageTileLayout view);
}
