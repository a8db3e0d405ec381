/*
 * Static helper that writes the given ComponentManager into a SettingsComponent's componentManager
 * field, replacing the previous value.
 */
package app.tiles;

import app.di.ComponentManager;

public final class ItemStateUpdater {
    public static void setItemValue(SettingsComponent settingsComponent, ComponentManager componentManager) {
        settingsComponent.componentManager = componentManager;
    }
}
