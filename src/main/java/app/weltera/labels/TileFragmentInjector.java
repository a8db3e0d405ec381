/*
 * Injection entry point: the implementing component fills the given LabelsTileSettingsFragment's
 * dependencies.
 */
package app.weltera.labels;

public interface TileFragmentInjector {
    void injectFragment(LabelsTileSettingsFragment labelsTileSettingsFragment);
}
