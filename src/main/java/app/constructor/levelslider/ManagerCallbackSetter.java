/*
 * Stores the given ConstructorSettings in the fragment's constructorSettings field, with no other
 * work or checks.
 */
package app.constructor.levelslider;

import app.graph.cache.ConstructorSettings;

public final class ManagerCallbackSetter {

    public static void setManagerCallback(LevelSliderConstructorFragment fragment, ConstructorSettings state) {
        fragment.constructorSettings = state;
    }
}
