package app.ui.widget;

/**
 * Component interface that injects a SegmentedControlDesignFragment.
 */
public interface PinWidgetInjector {

    void injectPinWidget(SegmentedControlDesignFragment segmentedControlDesignFragment);
}
