/*
 * Declares the injection entry point that fills a WidgetFactory's dependencies.
 */
package app.widget2;

public interface WidgetHostInjector {
  void inject(WidgetFactory dashboard_widget);
}
