package app.ui.widget;

/**
 * Component interface that injects a SegmentedControlSettingsFragment2.
 */
public interface PinWidgetInjector {

    void injectPinWidget(SegmentedControlSettingsFragment2 segmentedControlSettingsFragment2);
}
