package app.menu.constructor;

import app.graph.cache.HolderState;

public final class OnePinWidgetFieldSetter {

    /**
     * Writes the injected state into the fragment's field.
     */
    public static void setDeviceState(MenuConstructorFragment menuConstructorFragment,
                                      HolderState deviceState) {
        menuConstructorFragment.constructorSettings = deviceState;
    }
}
