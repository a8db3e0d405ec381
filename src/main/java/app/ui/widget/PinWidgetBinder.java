package app.ui.widget;

import app.graph.cache.HolderState;

/**
 * Static setter for the injected constructorSettings field of SegmentedControlSettingsFragment2.
 */
public final class PinWidgetBinder {

    /**
     * The HolderState is stored as is; nothing is validated.
     */
    public static void setSource(
            SegmentedControlSettingsFragment2 segmentedControlSettingsFragment2,
            HolderState holderState) {
        segmentedControlSettingsFragment2.constructorSettings = holderState;
    }
}
