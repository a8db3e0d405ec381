/*
 * Component contract injecting a TextFallbackFragment; HiltScreenFragment's inject uses it.
 */
package app.ui.base;

public interface WidgetInjector {

    void injectWidget(TextFallbackFragment textFallbackFragment);
}
