package app.soltanex;

import app.graph.cache.ConstructorSettings;

/**
 * Sets injected members on an SoltaNexConstructor.
 */
public final class ButtonTileInjector {

    public static void setStateHolder(SoltaNexConstructor icb, ConstructorSettings stateHolder) {
        // The field is assigned directly, so it must be visible within this package.
        icb.constructorSettings = stateHolder;
    }

}
