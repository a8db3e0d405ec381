/*
 * Returns the fixed class name string used for the settings view model.
 */
package app.settings.viewmodel;

public final class SettingsViewModelName {
    public static String name() {
        return "cc.zenbefen.settings.viewmodel.SettingsViewModel";
    }
}
