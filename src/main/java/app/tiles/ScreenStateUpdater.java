/*
 * Static helper that stores the given ComponentManager in a ScreenComponent's componentManager
 * field, overwriting any earlier value.
 */
package app.tiles;

import app.di.ComponentManager;

public final class ScreenStateUpdater {
    public static void setScreenValue(ScreenComponent screenComponent, ComponentManager componentManager) {
        screenComponent.componentManager = componentManager;
    }
}
