/*
 * Injection entry point: the implementing component fills the given MenuWidgetView's dependencies.
 */
package app.menu.constructor;

public interface WidgetInjector {
    void injectWidget(MenuWidgetView widget);
}
