/*
 * Wires the dashboard and widget screens by hand. The nested Activities, Fragments and Views
 * interfaces extend many per-class injector interfaces and fill them with default methods, so a
 * class that implements them inherits every inject method. Activity methods run the shared
 * injectAbstractActivity and then set their own fields through static field setters. Fragment
 * methods either do nothing or hand over a fresh ConstructorSettings, grid font scales, button
 * settings or the dashboard helpers. The static helpers below hold the wiring that several methods
 * share, and modules() supplies the AppModules used for developer mode and the plan.
 */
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

  /**
   * Each method here runs injectAbstractActivity before setting the activity's own fields, so the
   * shared base fields are in place first.
   */
  interface Activities extends PartInjectors.OfActivity,
      cc.zenbefen.pages.activity.WidgetPageDashboardActivityInjector,
      cc.zenbefen.pages.activity.WelcomePageDashboardActivityInjector,
      cc.zenbefen.constructor.activity.WidgetListInjector,
      cc.zenbefen.constructor.activity.WelteRaInjector,
      cc.zenbefen.constructor.activity.WidgetEditInjector {

    /** The widget editor: the factory of its settings, properties and design tabs. */
    @Override
    default void injectWidgetEditActivity(cc.zenbefen.constructor.activity.WidgetEditActivity activity) {
      injectAbstractActivity(activity);
      // Each editor gets a new WidgetFragmentFactory, so it builds its settings, properties and
      // design tabs from its own factory instance.
      cc.zenbefen.constructor.activity.WidgetEditFieldInjector.injectWidgetEditSetting(activity,
          new theme.defaults.WidgetFragmentFactory());
    }

    /** The dashboard editor: its widget settings screen, its widget box's interceptor, its tips. */
    @Override
    default void injectWidgetListActivity(cc.zenbefen.constructor.activity.WidgetListActivity activity) {
      injectAbstractActivity(activity);
      // The list screen also gets its own WidgetFragmentFactory; it is not shared with the
      // editor's.
      cc.zenbefen.constructor.activity.WidgetListFieldInjector.injectWidgetListHelper(activity, new theme.defaults.WidgetFragmentFactory());
      // Assigned straight to the activity's field rather than through a field injector, so that
      // field must stay reachable from this package.
      activity.widgetMenuInterceptor = new menu.WidgetMenuInterceptor();
      // A DialogModule is created only to build the first-time tips handler; nothing else from it
      // is kept.
      activity.firstTimeExperienceHost = new DialogModule().createDialogHandler();
    }

    /**
     * The device tiles constructor. Its template factories (theme.defaults' Group/TileTemplateFactory)
     * don't compile yet; the activity itself never reads them.
     */
    @Override
    default void injectWelteRaActivity(cc.zenbefen.constructor.activity.WelteRaActivity activity) {
      injectAbstractActivity(activity);
      // Beyond the base fields, this activity gets only the developer-mode value from the app's
      // modules.
      cc.zenbefen.constructor.activity.WelteRaFieldInjector.injectDeveloperMode(activity, modules().developerMode());
    }

    /**
     * Both dashboard page activities need nothing beyond the base activity fields.
     */
    @Override
    default void inject(cc.zenbefen.pages.activity.WidgetPageDashboardActivity activity) {
      injectAbstractActivity(activity);
    }

    @Override
    default void inject(cc.zenbefen.pages.activity.WelcomePageDashboardActivity activity) {
      injectAbstractActivity(activity);
    }
  }

  /**
   * Fragment injection follows a few patterns. Tabs that offer analytics rows get a new default
   * ConstructorSettings, and previews that fit text to the grid get a font scale provider. The
   * button tabs go through injectButtonSettings, and the page and section dashboards through
   * injectDashboard. The dashboard type and error fragments get developer mode. An empty body
   * leaves the fragment as it is.
   */
  interface Fragments extends PartInjectors.OfFragment,
      app.page.hilt.PageComponentInjector, app.page.hilt.PageFragmentComponent, app.page.hilt.PageComponent,
      app.dashboard.PrimaryInjector, app.dashboard.SecondaryInjector,
      // the widget editor's previews (the properties tabs of WidgetFragmentFactory)
      app.hilt.fragment3.FragmentComponent, app.joystick.WidgetInjector, app.terminal.WidgetInjectorAlt,
      app.ui.hilt2.Injector, app.ui.widgetfragment.WidgetFragmentInjector, app.widget.base2.WidgetBaseInjector,
      app.widget.fragment2.WidgetComponent, app.widget.fragment5.WidgetFragmentInjector,
      app.widget.gauge2.FragmentInjector, app.widget.labeledvalue.OnePinWidgetInjector,
      app.widget.onepin.PinWidgetInjector, app.widget.numeric.WidgetFragmentComponent,
      app.widget.rgb.ConfigWidgetInjector, app.widget.step.ViewInjector, app.widget.text.WidgetInjector,
      app.aliasname.FragmentInjector, app.widget.hilt3.WidgetFragmentInjector, app.widget.WidgetFragmentInjector,
      app.widget.linkbutton.WidgetInjector, app.widget.fragment.WidgetFragmentInjector,
      app.ui.widgetview.HiltWidgetBaseInjector, app.widget.fragment4.WidgetFragmentInjector,
      app.widget2.WidgetHostInjector, app.widget.base.WidgetInjector,
      // the widget editor's settings and design tabs (WidgetFragmentFactory's settings and design tables)
      app.widget.hilt.WidgetComponentInjector, app.widget.hilt.FragmentInjector,
      app.widget.hilt.ActivityComponentInjector, app.widget.hilt2.WidgetInjector,
      app.widget.legacy.WidgetFragmentInjectorLegacy, app.widget.numeric.OnePinWidgetFragmentComponent,
      app.widget.linkbutton.GenericWidgetInjector, app.widget.fragment.OnePinFragmentInjector,
      app.widget.fragment4.OnePinWidgetFragmentInjector, app.widget.rgb.ConfigInjector,
      app.widget.fragment3.WidgetFragmentComponent, app.widget.fragment3.WidgetFragmentComponentBuilder,
      // the design tabs of the styled, icon and image buttons (ButtonWidgetSettings) and the image widget's tabs
      app.widget.base2.ButtonInjector, app.widget.fragment2.ButtonComponent,
      app.ui.widgetfragment.ButtonWidgetFragmentInjector, hilt.widgetfragment.WidgetFragmentInjector,
      app.widget.gauge.WidgetFragmentInjector {

    // The gauge binder fits its texts to the grid like the previews below, so it gets the grid's
    // font scales.
    @Override default void inject(app.widget.gauge.GaugeWidgetBinder fragment) { injectFontScale(fragment); }

    // The button's settings: the constructor's settings (analytics rows off, as with the default
    // ConstructorSettings) and the button types the organization's plan offers (a missing plan counts as free).
    @Override default void inject(app.widget.base2.StyledButtonHandler fragment) { injectButtonSettings(modules(), fragment); }
    // All three button tab classes are ButtonWidgetSettings, so one helper serves them with the
    // same AppModules.
    @Override default void injectButton(app.widget.fragment2.IconButtonSettingsBase fragment) { injectButtonSettings(modules(), fragment); }
    @Override default void inject(app.ui.widgetfragment.ImageButtonPreferences fragment) { injectButtonSettings(modules(), fragment); }
    @Override default void inject(hilt.widgetfragment.ImageDataStreamWidget fragment) { }

    // The tabs that offer analytics rows get the constructor's settings (analytics rows off, as
    // with the default ConstructorSettings); the others take all they need from the editor's view model.
    @Override default void injectWidget(app.widget.hilt.RgbLightControlSettingsFragment fragment) { }
    @Override default void injectFragment(app.widget.hilt.RgbLightControlPropertiesFragment fragment) { }
    @Override default void injectActivity(app.widget.hilt.RgbLightConstructor fragment) {
      // Each call builds a new ConstructorSettings with its defaults, so DAY_15_MIN is the
      // excluded graph period and no instance is shared between tabs.
      app.widget.hilt.WidgetFieldSetter.setField(fragment, new app.graph.cache.ConstructorSettings());
    }
    @Override default void inject(app.widget.hilt2.IconWidgetController fragment) { }
    @Override default void injectWidgetFragment(app.widget.legacy.TextInputPropertiesFragment fragment) { }
    @Override default void injectOnePinFragment(app.widget.numeric.NumberDataSettings fragment) {
      app.widget.numeric.WidgetPropertyInjector.setProperty(fragment, new app.graph.cache.ConstructorSettings());
    }
    @Override default void inject(app.widget.linkbutton.LinkButtonSettings2 fragment) {
      app.widget.linkbutton.WidgetHostBinder.setHost(fragment, new app.graph.cache.ConstructorSettings());
    }
    @Override default void injectOnePinFragment(app.widget.fragment.LinkImageButtonSettings fragment) {
      app.widget.fragment.PresenterBinder.setPresenter(fragment, new app.graph.cache.ConstructorSettings());
    }
    @Override default void inject(app.widget.fragment4.SwitchRangeSettings fragment) {
      app.widget.fragment4.WidgetFragmentInjection.inject(fragment, new app.graph.cache.ConstructorSettings());
    }
    @Override default void inject(app.widget.rgb.RgbSettingsCompact fragment) { }
    @Override default void inject(app.widget.fragment3.GraphWidgetFragment fragment) { injectFontScale(fragment); }
    @Override default void inject(app.widget.fragment3.SuperGraphWidget fragment) { injectFontScale(fragment); }

    // The previews that fit the widget's texts to the grid get the app's font scales; the others
    // take all they need from the editor's view model.
    @Override default void inject(app.hilt.fragment3.PlayerSettingsFragment fragment) { }
    @Override default void inject(app.joystick.JoystickFragment fragment) { }
    @Override default void inject(app.terminal.TerminalDefaultSettings fragment) { }
    @Override default void inject(app.ui.hilt2.RadialGaugeWidgetSettings fragment) { injectFontScale(fragment); }
    @Override default void inject(app.ui.widgetfragment.ImageButtonBaseSettings fragment) { injectFontScale(fragment); }
    @Override default void inject(app.widget.base2.StyledButtonPropertiesFragment fragment) { injectFontScale(fragment); }
    @Override default void injectWidget(app.widget.fragment2.IconButtonSettingsVariant fragment) { injectFontScale(fragment); }
    @Override default void injectFragment(app.widget.fragment5.TableWidgetSettings fragment) { }
    @Override default void inject(app.widget.gauge2.GaugeValueSettings fragment) { injectFontScale(fragment); }
    @Override default void inject(app.widget.labeledvalue.LabeledValueWidgetEditor fragment) { injectFontScale(fragment); }
    @Override default void inject(app.widget.onepin.LedWidgetSettings fragment) { injectFontScale(fragment); }
    @Override default void injectFragment(app.widget.numeric.NumberWidgetEditor fragment) { }
    @Override default void injectConfig(app.widget.rgb.RgbSettingsSimple fragment) { }
    @Override default void inject(app.widget.step.StepSimpleSettings fragment) { injectFontScale(fragment); }
    @Override default void inject(app.widget.text.TextWidgetEditor fragment) { }
    @Override default void injectFragment(app.aliasname.AliasNameDefaults fragment) { }
    @Override default void injectWidgetFragment(app.widget.hilt3.LcdPreviewValues fragment) { }
    @Override default void inject(app.widget.MapLocationSync fragment) { }
    @Override default void inject(app.widget.linkbutton.LinkButtonWidgetFragment fragment) { injectFontScale(fragment); }
    @Override default void injectWidgetFragment(app.widget.fragment.LinkImageButtonView fragment) { injectFontScale(fragment); }
    @Override default void inject(app.ui.widgetview.TabsLayoutStrategy fragment) { }
    @Override default void inject(app.widget.fragment4.SwitchDefaultSettings fragment) { }
    @Override default void inject(app.widget2.WidgetFactory fragment) { }
    @Override default void inject(app.widget.base.TimeValueUpdater fragment) { }

    @Override
    default void injectPage(fragments.WidgetPageFragment fragment) {
      // The page, page component and section fragments are all DashboardFragments and get the same
      // eight helpers.
      injectDashboard(fragment);
    }

    @Override
    default void injectPageComponent(app.page.hilt.PageDashboardFragment fragment) {
      injectDashboard(fragment);
    }

    @Override
    default void injectSection(fragments.WelcomePageFragment fragment) {
      injectDashboard(fragment);
    }

    // The dashboard type and error fragments take developer mode through two different injector
    // classes but from the same modules() value.
    @Override
    default void inject(app.dashboard.DashboardTypeFragments fragment) {
      app.dashboard.PrimaryDeveloperModeInjector.injectDeveloperMode(fragment, modules().developerMode());
    }

    @Override
    default void inject(app.dashboard.ErrorFragments fragment) {
      app.dashboard.SecondaryDeveloperModeInjector.injectDeveloperMode(fragment, modules().developerMode());
    }
  }

  /** A button's settings: the constructor's settings and the button types of the organization's plan. */
  static <T extends com.zenbefen.android.model.core.widget.controllers.AbstractButton> void injectButtonSettings(
      AppModules modules, app.ui.base.ButtonWidgetSettings<T> fragment) {
    // A default ConstructorSettings again, so the button's feature source starts with
    // analyticsSupport false and DAY_15_MIN excluded.
    app.ui.base.ButtonWidgetBinder.setFeatureSource(fragment, new app.graph.cache.ConstructorSettings());
    com.zenbefen.android.model.core.billing.PlanType plan = AutomationInjectors.planType(modules);
    // The result of getFeature for BUTTON_TYPE is cast to ButtonWidgetFeatureLimit; a result of
    // any other class makes the cast throw ClassCastException and the injection fails.
    app.ui.base.ButtonWidgetBinder.setFeatureLimit(fragment, (com.zenbefen.android.model.additional.ButtonWidgetFeatureLimit)
        new billing.PlanTypeHelper().getFeature(plan, com.zenbefen.android.model.additional.PlanFeatureMode.BUTTON_TYPE));
  }

  /** The font scales of the grid, for a preview that fits its texts to the grid. */
  static <T extends com.zenbefen.android.model.core.widget.Widget> void injectFontScale(app.ui.base.AutoSizeTextWidget<T> fragment) {
    // Each fragment gets its own provider from a new NavigationFactory; nothing is cached between
    // injections.
    app.ui.base.WidgetBinder.setSource(fragment, new NavigationFactory().createFontScaleProvider());
  }

  /**
   * The dashboard's helpers, from NavigationFactory.
   */
  static void injectDashboard(app.dashboard.DashboardFragment fragment) {
    // One NavigationFactory serves all eight helpers of this fragment; another dashboard fragment
    // gets a new factory on its own call.
    NavigationFactory navigation = new NavigationFactory();
    app.dashboard.PresenterInjectors.injectPresenter(fragment, navigation.createPageOpener());
    app.dashboard.PresenterInjectors.injectRequestQueue(fragment, navigation.createWidgetController());
    app.dashboard.PresenterInjectors.injectNavigator(fragment, navigation.createFragmentProvider());
    app.dashboard.PresenterInjectors.injectPreferences(fragment, navigation.createWidgetMenuListener());
    app.dashboard.PresenterInjectors.injectRepository(fragment, navigation.createWidgetIntentRepository());
    app.dashboard.PresenterInjectors.injectConfigProvider(fragment, navigation.createLoginController());
    app.dashboard.PresenterInjectors.injectSessionProvider(fragment, navigation.createFragmentController());
    // The widget layout factory goes through a separate injector class, after the seven presenter
    // fields.
    app.dashboard.DashboardLayoutInjector.injectWidgetLayout(fragment, navigation.createWidgetFactory());
  }

  /**
   * Views only cover the widgets grid, whose font sizer comes from the same NavigationFactory
   * method the previews use.
   */
  interface Views extends PartInjectors.OfView, cc.zenbefen.dashboard.WidgetsGridLayoutInjector {

    @Override
    default void injectWidgetsGridLayout(cc.zenbefen.dashboard.WidgetsGridLayout widgetsGridLayout) {
      // A new NavigationFactory and provider are made for each grid layout injected.
      cc.zenbefen.dashboard.WidgetsGridLayoutFieldSetter.injectFontSizer(widgetsGridLayout, new NavigationFactory().createFontScaleProvider());
    }
  }

  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
  }
}
