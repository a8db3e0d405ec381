package app.graph2;

import app.graph.cache.HolderState;

public final class FragmentFieldInjector {
    /**
     * Sets the field directly, so the caller supplies the value and nothing is checked for null.
     */
    public static void injectField(SimpleGraphSettings __instance, HolderState types) {
        __instance.constructorSettings = types;
    }
}
