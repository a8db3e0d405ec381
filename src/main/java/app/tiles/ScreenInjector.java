/*
 * Injector that HiltProfileFragment calls on its component, passing itself as a ScreenComponent.
 */
package app.tiles;

public interface ScreenInjector {
    void injectScreen(ScreenComponent screenComponent);
}
