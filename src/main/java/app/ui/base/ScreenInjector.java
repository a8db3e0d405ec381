/*
 * Component contract injecting an AdvancedFallbackFragment; HiltScreenWidget's inject uses it.
 */
package app.ui.base;

public interface ScreenInjector {

    void inject(AdvancedFallbackFragment advancedFallbackFragment);
}
