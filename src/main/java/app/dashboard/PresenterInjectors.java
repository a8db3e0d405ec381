/*
 * Static setters that each store one dependency into one field of a DashboardFragment, with no
 * checks, so calling a setter again simply overwrites that field. Field names do not follow the
 * parameter or method names, so the field each setter fills has to be read from its body.
 */
package app.dashboard;

import dashboard.DashboardActionHandler;
import dashboard.Repository;

import app.stream.cache.WidgetGrayOutPolicy;

import app.menu.FragmentProvider;
import app.menu.WidgetMenuListener;

import app.overlay.ConfigProvider;
import app.overlay.SessionProvider;

public final class PresenterInjectors  {

  public static void injectPresenter(DashboardFragment instance,
      DashboardActionHandler presenter) {
    instance.dashboardActionHandler = presenter;
  }

  /**
   * The WidgetGrayOutPolicy ends up in disabledModeHelper.
   */
  public static void injectRequestQueue(DashboardFragment instance,
      WidgetGrayOutPolicy requestQueue) {
    instance.disabledModeHelper = requestQueue;
  }

  public static void injectNavigator(DashboardFragment instance,
      FragmentProvider navigator) {
    instance.emptyDashboardFragmentFactory = navigator;
  }

  public static void injectPreferences(DashboardFragment instance,
      WidgetMenuListener preferences) {
    instance.menuWidgetActionHandler = preferences;
  }

  public static void injectRepository(DashboardFragment instance,
      Repository repository) {
    instance.widgetActionIntentProvider = repository;
  }

  /**
   * The ConfigProvider lands in the field named widgetLimit, and the SessionProvider below goes
   * into widgetViewOverlayHelper.
   */
  public static void injectConfigProvider(DashboardFragment instance,
      ConfigProvider configProvider) {
    instance.widgetLimit = configProvider;
  }

  public static void injectSessionProvider(DashboardFragment instance,
      SessionProvider sessionProvider) {
    instance.widgetViewOverlayHelper = sessionProvider;
  }
}
