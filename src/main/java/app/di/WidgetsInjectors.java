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
      cc.zenbefen.pages.activity.WelcomePageDashboardActivityInjector,
      cc.zenbefen.constructor.activity.WidgetListInjector,
      cc.zenbefen.constructor.activity.WelteRaInjector {

    /** The dashboard editor: its widget settings screen, its widget box's interceptor, its tips. */
    @Override
    default void injectWidgetListActivity(cc.zenbefen.constructor.activity.WidgetListActivity activity) {
      injectAbstractActivity(activity);
      activity.widgetEditorFactory = new editor.WidgetEditorFactory();
      activity.widgetMenuInterceptor = new menu.WidgetMenuInterceptor();
      activity.firstTimeExperienceHost = new DialogModule().createDialogHandler();
    }

    /**
     * The device tiles constructor. Its template factories (theme.defaults' Group/TileTemplateFactory)
     * don't compile yet; the activity itself never reads them.
     */
    @Override
    default void injectWelteRaActivity(cc.zenbefen.constructor.activity.WelteRaActivity activity) {
      injectAbstractActivity(activity);
      cc.zenbefen.constructor.activity.WelteRaFieldInjector.injectDeveloperMode(activity, modules().developerMode());
    }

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
   * The dashboard's helpers, from NavigationFactory.
   */
  static void injectDashboard(app.dashboard.DashboardFragment fragment) {
    NavigationFactory navigation = new NavigationFactory();
    app.dashboard.PresenterInjectors.injectPresenter(fragment, navigation.createPageOpener());
    app.dashboard.PresenterInjectors.injectRequestQueue(fragment, navigation.createWidgetController());
    app.dashboard.PresenterInjectors.injectNavigator(fragment, navigation.createAppearance());
    app.dashboard.PresenterInjectors.injectPreferences(fragment, navigation.createWidgetTypes());
    app.dashboard.PresenterInjectors.injectRepository(fragment, navigation.createTargetFactory());
    app.dashboard.PresenterInjectors.injectConfigProvider(fragment, navigation.createLoginController());
    app.dashboard.PresenterInjectors.injectSessionProvider(fragment, navigation.createFragmentController());
    app.dashboard.DashboardLayoutInjector.injectWidgetLayout(fragment, navigation.createWidgetFactory());
  }

  interface Views extends PartInjectors.OfView, cc.zenbefen.dashboard.WidgetsGridLayoutInjector {

    @Override
    default void injectWidgetsGridLayout(cc.zenbefen.dashboard.WidgetsGridLayout widgetsGridLayout) {
      cc.zenbefen.dashboard.WidgetsGridLayoutFieldSetter.injectFontSizer(widgetsGridLayout, new NavigationFactory().createLoginSettings());
    }
  }

  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
  }
}
