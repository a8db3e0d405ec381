package app.constructor.levelslider;

import app.graph.cache.HolderState;

public final class ManagerCallbackSetter {

    /**
     * Sets the fragment's constructorSettings directly to the given state. Null is not checked.
     */
    public static void setManagerCallback(LevelSliderConstructorFragment fragment, HolderState state) {
        fragment.constructorSettings = state;
    }
}
