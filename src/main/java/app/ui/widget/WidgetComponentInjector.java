/*
 * Component contract injecting a SegmentedControlPropertiesFragment; BaseWidgetFragment's inject
 * uses it.
 */
package app.ui.widget;

public interface WidgetComponentInjector {

    void injectWidget(SegmentedControlPropertiesFragment segmentedControlPropertiesFragment);
}
