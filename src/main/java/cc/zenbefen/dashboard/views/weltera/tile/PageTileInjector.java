/*
 * Injection method that PageTileBase requires the view's component to implement.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

public interface PageTileInjector {
    void injectPageTile(PageTileLayout view);
}
