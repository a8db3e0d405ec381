/*
 * Single entry point through which a component fills a WelcomePageDashboardActivity's
 * dependencies.
 */
package cc.zenbefen.pages.activity;

public interface WelcomePageDashboardActivityInjector {
  void inject(WelcomePageDashboardActivity activity);
}
