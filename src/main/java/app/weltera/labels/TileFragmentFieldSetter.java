/*
 * Static helper that stores a ConstructorSettings value in a LabelsTileSettingsFragment's
 * constructorSettings field, with no check; null is stored as given.
 */
package app.weltera.labels;

import app.graph.cache.ConstructorSettings;

public final class TileFragmentFieldSetter {

    public static void setTileState(LabelsTileSettingsFragment labelsTileSettingsFragment,
                                    ConstructorSettings tileState) {
        labelsTileSettingsFragment.constructorSettings = tileState;
    }
}
