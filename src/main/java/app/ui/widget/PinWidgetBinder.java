package app.ui.widget;

import app.graph.cache.ConstructorSettings;

/**
 * Static setter for the injected constructorSettings field of SegmentedControlDesignFragment.
 */
public final class PinWidgetBinder {

    /**
     * The ConstructorSettings is stored as is; nothing is validated.
     */
    public static void setSource(
            SegmentedControlDesignFragment segmentedControlDesignFragment,
            ConstructorSettings holderState) {
        segmentedControlDesignFragment.constructorSettings = holderState;
    }
}
