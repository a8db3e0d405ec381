/*
 * The injection call that the activity component must offer for TileActivity.
 */
package cc.zenbefen.tiles.activity;

public interface TileActivityInjector {
    void injectTileActivity(TileActivity tileActivity);
}
