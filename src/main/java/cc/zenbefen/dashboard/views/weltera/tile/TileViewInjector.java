package cc.zenbefen.dashboard.views.weltera.tile;

/**
 * ObnoRenViewBase casts its generated component to this; it must implement it.
 */
public interface TileViewInjector {
    void injectTileView(ObnoRenView view);
}
