/*
 * Injection method that GaugeTileBase requires the view's component to implement.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

public interface GaugeTileInjector {
    void injectGaugeTile(GaugeTileLayout view);
}
