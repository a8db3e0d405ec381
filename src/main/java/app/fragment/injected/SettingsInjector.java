/*
 * Injection entry point that SettingsFragmentBase calls on its component for a SettingsFragment.
 */
package app.fragment.injected;

public interface SettingsInjector {
    void injectSettings(SettingsFragment fragment);
}
