package app.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

/**
 * The injectors of the dashboards' and widgets' activities, fragments and views, and the providers of its view models.
 */
interface WidgetsInjectors {

  interface Activities extends PartInjectors.OfActivity,
      cc.zenbefen.pages.activity.WidgetPageDashboardActivityInjector,
      cc.zenbefen.pages.activity.WelcomePageDashboardActivityInjector {

    @Override
    default void inject(cc.zenbefen.pages.activity.WidgetPageDashboardActivity activity) {
      injectAbstractActivity(activity);
    }

    @Override
    default void inject(cc.zenbefen.pages.activity.WelcomePageDashboardActivity activity) {
      injectAbstractActivity(activity);
    }
  }

  interface Fragments extends PartInjectors.OfFragment,
      app.page.hilt.PageComponentInjector, app.page.hilt.PageFragmentComponent,
      app.dashboard.PrimaryInjector, app.dashboard.SecondaryInjector {

    @Override
    default void injectPage(fragments.WidgetPageFragment fragment) {
      injectDashboard(fragment);
    }

    @Override
    default void injectSection(fragments.WelcomePageFragment fragment) {
      injectDashboard(fragment);
    }

    @Override
    default void inject(app.dashboard.DashboardTypeFragments fragment) {
      app.dashboard.PrimaryDeveloperModeInjector.injectDeveloperMode(fragment, modules().developerMode());
    }

    @Override
    default void inject(app.dashboard.ErrorFragments fragment) {
      app.dashboard.SecondaryDeveloperModeInjector.injectDeveloperMode(fragment, modules().developerMode());
    }
  }

  /**
   * The dashboard's helpers, as NavigationFactory makes them (it is built with the shell): no
   * gray-out, overlay or widget limits of a plan, the app's own widget views only, the menu
   * widget's values, the empty and error views, and the pages its widgets open.
   */
  static void injectDashboard(app.dashboard.DashboardFragment fragment) {
    app.dashboard.PresenterInjectors.injectPresenter(fragment, (host, dashBoardType, targetId, pageInfo) -> {
      // Group dashboards and negative page ids open nothing.
      if (dashBoardType != com.zenbefen.android.model.core.enums.DashBoardType.GROUP && pageInfo.getPageId() >= 0) {
        host.startActivity(cc.zenbefen.pages.activity.WidgetPageDashboardActivity.Companion.createIntent(
            host.requireContext(), targetId, pageInfo.getPageId(), pageInfo.getAnimationType()));
      }
    });
    app.dashboard.PresenterInjectors.injectRequestQueue(fragment, new app.stream.cache.WidgetGrayOutPolicy() { });
    app.dashboard.PresenterInjectors.injectNavigator(fragment, new dashboard.menu.DashboardFragmentFactory());
    app.dashboard.PresenterInjectors.injectPreferences(fragment, new dashboard.menu.MenuValueHandler());
    app.dashboard.PresenterInjectors.injectRepository(fragment, new repositoryimpl.RepositoryImpl());
    app.dashboard.PresenterInjectors.injectConfigProvider(fragment, new app.overlay.ConfigProvider() { });
    app.dashboard.PresenterInjectors.injectSessionProvider(fragment, new app.overlay.SessionProvider() { });
    app.dashboard.DashboardLayoutInjector.injectWidgetLayout(fragment, new app.widget.adapter.WidgetFactory() { });
  }

  interface Views extends PartInjectors.OfView, cc.zenbefen.dashboard.WidgetsGridLayoutInjector {

    @Override
    default void injectWidgetsGridLayout(cc.zenbefen.dashboard.WidgetsGridLayout widgetsGridLayout) {
      cc.zenbefen.dashboard.WidgetsGridLayoutFieldSetter.injectFontSizer(widgetsGridLayout, new app.util.FontScaleFactory());
    }
  }

  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
  }
}
