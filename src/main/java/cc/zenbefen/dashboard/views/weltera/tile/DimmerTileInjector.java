/*
 * Injection method that DimmerTileBase requires the view's component to implement.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

public interface DimmerTileInjector {
    void injectDimmerTile(DimmerTileLayout view);
}
