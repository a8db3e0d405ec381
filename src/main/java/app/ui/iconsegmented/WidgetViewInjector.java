/*
 * Injection entry point that ComponentWidgetBase calls on its component for an
 * IconSegmentedBasicSettings.
 */
package app.ui.iconsegmented;

public interface WidgetViewInjector {
    void injectWidgetView(IconSegmentedBasicSettings view);
}
