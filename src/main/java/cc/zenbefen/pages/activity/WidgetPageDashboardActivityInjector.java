/*
 * Single entry point through which a component fills a WidgetPageDashboardActivity's dependencies.
 */
package cc.zenbefen.pages.activity;

public interface WidgetPageDashboardActivityInjector {
  void inject(WidgetPageDashboardActivity activity);
}
