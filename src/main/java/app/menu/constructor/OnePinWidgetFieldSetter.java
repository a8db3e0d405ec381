/*
 * Static helper that stores a ConstructorSettings value in a MenuConstructorFragment's
 * constructorSettings field, with no check; null is stored as given.
 */
package app.menu.constructor;

import app.graph.cache.ConstructorSettings;

public final class OnePinWidgetFieldSetter {

    public static void setDeviceState(MenuConstructorFragment menuConstructorFragment,
                                      ConstructorSettings deviceState) {
        menuConstructorFragment.constructorSettings = deviceState;
    }
}
