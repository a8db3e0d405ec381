package app.ui.widget;

import app.graph.cache.HolderState;

/**
 * Static setter for the injected constructorSettings field of SegmentedControlDesignFragment.
 */
public final class PinWidgetBinder {

    /**
     * The HolderState is stored as is; nothing is validated.
     */
    public static void setSource(
            SegmentedControlDesignFragment segmentedControlDesignFragment,
            HolderState holderState) {
        segmentedControlDesignFragment.constructorSettings = holderState;
    }
}
