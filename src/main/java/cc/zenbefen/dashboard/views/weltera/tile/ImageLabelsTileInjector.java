/*
 * Injection method that ImageLabelsTileBase requires the view's component to implement.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

public interface ImageLabelsTileInjector {
    void injectImageLabelsTile(ImageLabelsTileLayout view);
}
