/*
 * Injector that HiltDialogFragment calls on its component, passing itself as a TileListFragment.
 */
package app.tiles;

public interface ProfileInjector {
    void injectProfile(TileListFragment tileListFragment);
}
