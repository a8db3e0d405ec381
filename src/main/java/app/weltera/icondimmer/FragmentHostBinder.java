/*
 * Assigns the given ConstructorSettings directly to the constructorSettings field of the settings
 * object, replacing any earlier value.
 */
package app.weltera.icondimmer;

import app.graph.cache.ConstructorSettings;

public final class FragmentHostBinder {
    public static void setHost(IconDimmerTileAnalyticsSettings iconDimmerTileAnalyticsSettings, ConstructorSettings holderState) {
        iconDimmerTileAnalyticsSettings.constructorSettings = holderState;
    }
}
