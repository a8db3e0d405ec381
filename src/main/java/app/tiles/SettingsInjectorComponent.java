package app.tiles;

/**
 * Injection entry point that takes a TileListFragment2 (the tile list's menu).
 */
public interface SettingsInjectorComponent {
    void injectFragment(TileListFragment2 tileListFragment2);
}
