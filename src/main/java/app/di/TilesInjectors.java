package app.di;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import app.stream.cache.ChipStyler;
import app.tiles.ProfileInjector;
import app.tiles.ScreenComponent;
import app.tiles.ScreenInjector;
import app.tiles.ScreenStateUpdater;
import app.tiles.SettingsInjectorComponent;
import app.tiles.TileListFragment;
import app.tiles.TileListFragment2;
import app.util.FontScaleFactory;
import cc.zenbefen.core.activity.ServiceActivity;
import cc.zenbefen.dashboard.views.weltera.ObnoRenInjector;
import cc.zenbefen.dashboard.views.weltera.group.*;
import cc.zenbefen.dashboard.views.weltera.tile.*;
import cc.zenbefen.tiles.viewmodel.TileListViewModel;

/**
 * The injectors of the device tiles' (the tile list and its settings) activities, fragments and views, and the providers of its view models.
 */
interface TilesInjectors {

  interface Activities extends PartInjectors.OfActivity,
      cc.zenbefen.constructor.activity.PageListInjector,
      cc.zenbefen.constructor.activity.GroupTemplateInjector,
      cc.zenbefen.constructor.activity.TileTemplateInjector {

    /** The tile template's editor has no @Inject fields of its own. */
    @Override
    default void injectTileTemplateActivity(cc.zenbefen.constructor.activity.TileTemplateActivity activity) {
      injectAbstractActivity(activity);
    }

    /** The group template's editor has no @Inject fields of its own. */
    @Override
    default void injectGroupTemplateActivity(cc.zenbefen.constructor.activity.GroupTemplateActivity activity) {
      injectAbstractActivity(activity);
    }

    /** The template's page list: the app's intent factory (its support screen) and its tips host. */
    @Override
    default void injectPageListActivity(cc.zenbefen.constructor.activity.PageListActivity activity) {
      injectAbstractActivity(activity);
      cc.zenbefen.core.activity.ActivityFieldInjector.injectListener(activity, new IntentModule().createIntentFactory());
      cc.zenbefen.constructor.activity.PageListFieldInjector.injectPageListSetting(activity, new DialogModule().createDialogHandler());
    }
  }

  interface Fragments extends PartInjectors.OfFragment, SettingsInjectorComponent, ScreenInjector, ProfileInjector,
      app.tiles.ActivityInjectorComponent, app.tiles.ActivityInjector, app.tiles.DialogInjector, app.tiles.ListInjector,
      app.fragment.injected.SettingsInjector,
      app.obnoren.TileFragmentInjector, app.weltera.labels.TileFragmentInjector, app.soltanex.FragmentInjector,
      app.weltera.icondimmer.FragmentInjector, app.dashboard.colorbrightness.TileInjector,
      app.menu.constructor.OnePinWidgetInjector, app.menu.constructor.WidgetInjector,
      app.ui.tiles.TileFragmentProvider.Injector, app.template.group.GroupTemplateBaseFragment.Injector {

    /**
     * The group template's tabs (settings, constructor): the fragments of the template's mode come
     * from the app's group mode fragment factory.
     */
    @Override
    default void injectGroupTab(app.template.group.GroupTemplateBaseFragment tab) {
      tab.setFragmentFactory(new theme.defaults.GroupModeFragmentFactory());
    }

    /**
     * The tile template's tabs (content, template, settings): the fragments of the template's mode
     * come from the app's tile fragment factory.
     */
    @Override
    default void injectTileTab(app.ui.tiles.TileFragmentProvider tab) {
      tab.setFragmentFactory(new theme.defaults.TileFragmentFactory());
    }

    /** The menu widget's labels tab: the constructor's settings (analytics rows off), as the tile tabs. */
    @Override
    default void injectOnePinWidget(app.menu.constructor.MenuConstructorFragment fragment) {
      app.menu.constructor.OnePinWidgetFieldSetter.setDeviceState(fragment, constructorSettings());
    }

    /** The menu widget's preview: a pick opens the list picker, as on a dashboard. */
    @Override
    default void injectWidget(app.menu.constructor.MenuWidgetView fragment) {
      app.menu.constructor.WidgetFieldSetter.setWidgetParams(fragment, new NavigationFactory().createWidgetMenuListener());
    }

    /**
     * The tile templates' settings tabs: the constructor's settings (the same as the tile
     * constructor's, app/di's AutomationInjectors: analytics rows off).
     */
    default app.graph.cache.ConstructorSettings constructorSettings() {
      return new app.graph.cache.ConstructorSettings();
    }

    @Override
    default void inject(app.obnoren.ImageLabelsTileConstructor fragment) {
      app.obnoren.TileFragmentFieldSetter.setInjectedField(fragment, constructorSettings());
    }

    @Override
    default void injectFragment(app.weltera.labels.LabelsTileSettingsFragment fragment) {
      app.weltera.labels.TileFragmentFieldSetter.setTileState(fragment, constructorSettings());
    }

    @Override
    default void inject(app.soltanex.SoltaNexConstructor fragment) {
      app.soltanex.ButtonTileInjector.setStateHolder(fragment, constructorSettings());
    }

    @Override
    default void inject(app.weltera.icondimmer.IconDimmerTileAnalyticsSettings fragment) {
      app.weltera.icondimmer.FragmentHostBinder.setHost(fragment, constructorSettings());
    }

    @Override
    default void inject(app.dashboard.colorbrightness.ColorBrightnessTile fragment) {
      app.dashboard.colorbrightness.TileInjections.injectField(fragment, constructorSettings());
    }

    /** The page list of a template: the plan's page counts (a missing plan counts as free). */
    @Override
    default void injectSettings(app.fragment.injected.SettingsFragment fragment) {
      com.zenbefen.android.model.core.billing.PlanType plan = AutomationInjectors.planType(modules());
      app.fragment.injected.PageLimitSetter.setSettingsPageLimit(fragment, (com.zenbefen.android.model.additional.PageCountLimit)
          new billing.PlanTypeHelper().getFeature(plan, com.zenbefen.android.model.additional.PlanFeatureMode.PAGE_COUNT));
    }

    /**
     * The app's intent factory: the one the hosting activity (a ServiceActivity) was given.
     */
    default ComponentManager intentFactory() {
      Activity activity = activity();
      return activity instanceof ServiceActivity ? ((ServiceActivity) activity).getIntentProvider() : null;
    }

    @Override
    default void injectFragment(TileListFragment2 instance) {
      instance.intentProvider = intentFactory();
    }

    /** The device's dashboard: DashboardFragment's helpers, as the page dashboards get them. */
    @Override
    default void injectFragment(app.tiles.WidgetsDashboardFragment instance) {
      WidgetsInjectors.injectDashboard(instance);
    }

    /** The device screen's toolbar and content have no @Inject fields. */
    @Override
    default void injectActivity(app.tiles.ActivityComponent instance) {
    }

    /** The device screen with its edit/delete menu: the editor's intent comes from the app's intent factory. */
    @Override
    default void injectDialog(app.tiles.DialogComponent instance) {
      app.tiles.DialogStateUpdater.setDialogValue(instance, intentFactory());
    }

    @Override
    default void injectFragment(app.tiles.DeviceScreenFragment instance) {
      app.tiles.DialogStateUpdater.setDialogValue(instance, intentFactory());
    }

    @Override
    default void injectScreen(ScreenComponent instance) {
      ScreenStateUpdater.setScreenValue(instance, intentFactory());
    }

    /**
     * The tile list has no @Inject fields: its view models come from the activity.
     */
    @Override
    default void injectProfile(TileListFragment instance) {
    }
  }

  /**
   * The device tiles: each tile view gets the font scale of the tile grid and the status chip's
   * styler (what ObnoRenViewBase injects; a tile type's base injects these with its own fields),
   * and the image tiles the server's address.
   */
  interface Views extends PartInjectors.OfView, TileViewInjector, ButtonTileInjector, ColorBrightnessTileInjector,
      DimmerTileInjector, GaugeTileInjector, IconDimmerTileInjector, ImageLabelsTileInjector, ImageTileInjector,
      LabelsTileInjector, PageTileInjector, SoltaNexInjector, CenterEndImageInjector,
      GroupLayoutInjector, IconButtonGroupInjector, SwitchGroupInjector {

    @Override
    default void injectTileView(ObnoRenView view) {
      ObnoRenInjector.injectTileField(view, new FontScaleFactory());
      TileViewBinder.setTileViewField(view, new ChipStyler());
    }

    @Override
    default void injectButtonTile(ButtonTileLayout view) {
      injectTileView(view);
    }

    @Override
    default void injectColorBrightnessTile(ColorBrightnessTileLayout view) {
      injectTileView(view);
    }

    @Override
    default void injectDimmerTile(DimmerTileLayout view) {
      injectTileView(view);
    }

    @Override
    default void injectGaugeTile(GaugeTileLayout view) {
      injectTileView(view);
    }

    @Override
    default void injectIconDimmerTile(IconDimmerTileLayout view) {
      injectTileView(view);
    }

    @Override
    default void injectImageLabelsTile(ImageLabelsTileLayout view) {
      injectTileView(view);
    }

    @Override
    default void injectImageTile(ImageTileLayout view) {
      injectTileView(view);
      ImageTileBinder.setServerData(view, modules().serverData());
    }

    @Override
    default void injectLabelsTile(LabelsTileLayout view) {
      injectTileView(view);
    }

    @Override
    default void injectPageTile(PageTileLayout view) {
      injectTileView(view);
    }

    @Override
    default void injectSoltaNex(SoltaNexLayout view) {
      injectTileView(view);
    }

    /** The group tiles: the font scale of the grid, as the device tiles. */
    @Override
    default void injectGroupLayout(GroupTileView view) {
      ObnoRenInjector.injectTileField(view, new FontScaleFactory());
    }

    @Override
    default void injectIconButtonGroup(IconButtonGroupLayout view) {
      ObnoRenInjector.injectTileField(view, new FontScaleFactory());
    }

    @Override
    default void injectSwitchGroup(SwitchGroupLayout view) {
      ObnoRenInjector.injectTileField(view, new FontScaleFactory());
    }

    @Override
    default void injectCenterEndImage(CenterEndImageView view) {
      CenterEndImageBinder.setServerData(view, modules().serverData());
    }
  }

  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
    map.put(TileListViewModel.class.getName(), () -> new TileListViewModel(handle, modules.accountRepository(), modules.deviceStateCache(),
        modules.developerMode(), new UiConfigModule().createUiConfig(application), modules.serverActionDispatcher()));
    map.put(cc.zenbefen.constructor.viewmodel.PageListConstructorViewModel.class.getName(), () -> new cc.zenbefen.constructor.viewmodel.PageListConstructorViewModel(handle,
        modules.deviceStateCache(), modules.serverActionDispatcher()));
    map.put(cc.zenbefen.constructor.viewmodel.GroupTemplateConstructorViewModel.class.getName(), () -> new cc.zenbefen.constructor.viewmodel.GroupTemplateConstructorViewModel(handle,
        new theme.defaults.GroupTemplateFactory(), modules.serverActionDispatcher()));
    map.put(cc.zenbefen.constructor.viewmodel.TileTemplateConstructorViewModel.class.getName(), () -> new cc.zenbefen.constructor.viewmodel.TileTemplateConstructorViewModel(handle,
        new theme.defaults.TileTemplateFactory(), modules.serverActionDispatcher()));
  }
}
