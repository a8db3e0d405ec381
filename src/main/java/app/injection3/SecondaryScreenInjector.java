/*
 * Injection hook for a SettingsFragment, which InjectableSupportFragment calls through its
 * fragment component.
 */
package app.injection3;

public interface SecondaryScreenInjector {

    void inject(SettingsFragment settingsFragment);

}
