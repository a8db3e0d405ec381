/*
 * Injection entry point that HiltScreenFragment casts its component to, for ScreenFragment.
 */
package app.screen;

public interface ScreenInjector {
    void injectScreenFragment(ScreenFragment fragment);
}
