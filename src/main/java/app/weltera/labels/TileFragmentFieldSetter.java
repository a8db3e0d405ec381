package app.weltera.labels;

import app.graph.cache.HolderState;

/**
 * Writes the injected state into the fragment's field.
 */
public final class TileFragmentFieldSetter {

    public static void setTileState(LabelsTileSettingsFragment labelsTileSettingsFragment,
                                    HolderState tileState) {
        labelsTileSettingsFragment.constructorSettings = tileState;
    }
}
