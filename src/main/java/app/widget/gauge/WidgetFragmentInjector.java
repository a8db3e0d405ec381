/*
 * Declares the injection entry point that fills a GaugeWidgetBinder's dependencies.
 */
package app.widget.gauge;

public interface WidgetFragmentInjector {
  void inject(GaugeWidgetBinder dashboard_widget_parent_gaugebinder);
}
