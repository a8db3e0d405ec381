/*
 * Injection method that ColorBrightnessTileBase requires the view's component to implement.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

public interface ColorBrightnessTileInjector {
    void injectColorBrightnessTile(ColorBrightnessTileLayout view);
}
