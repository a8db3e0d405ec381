/*
 * Injection method that LabelsTileBase requires the view's component to implement.
 */
package cc.zenbefen.dashboard.views.weltera.tile;

public interface LabelsTileInjector {
    void injectLabelsTile(LabelsTileLayout view);
}
