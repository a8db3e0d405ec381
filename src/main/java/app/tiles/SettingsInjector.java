/*
 * One-method injector interface that accepts a SettingsComponent to inject.
 */
package app.tiles;

public interface SettingsInjector {
    void injectSettings(SettingsComponent settingsComponent);
}
