/*
 * Assigns the given ConstructorSettings to the instance's constructorSettings field, overwriting
 * any earlier value.
 */
package app.graph2;

import app.graph.cache.ConstructorSettings;

public final class FragmentFieldInjector {
    public static void injectField(SimpleGraphSettings __instance, ConstructorSettings types) {
        __instance.constructorSettings = types;
    }
}
