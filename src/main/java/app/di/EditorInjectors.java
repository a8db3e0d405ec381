package app.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import app.automation.list2.AutomationFragment;
import app.automation.list2.AutomationFragmentInjector;
import cc.zenbefen.automation.activity.EditAutomationActivity;
import cc.zenbefen.automation.activity.EditAutomationInjector;

/**
 * The injectors of the automation editor's activities, fragments and views, and the providers of its view models.
 */
interface EditorInjectors {

  interface Activities extends PartInjectors.OfActivity, EditAutomationInjector {

    @Override
    default void injectEditAutomationActivity(EditAutomationActivity activity) {
      injectAbstractActivity(activity);
    }
  }

  interface Fragments extends PartInjectors.OfFragment, AutomationFragmentInjector,
      // the widget editor's settings, previews and data-stream tabs (WidgetFragmentFactory)
      valuedisplay.FragmentInjector, leveldisplay.FragmentInjector,
      webhook.SecondaryInjector, webhook.SecondaryTypedInjector,
      app.ui.widget.WidgetComponentInjector, app.graph2.WidgetInjector,
      app.hilt.fragmentbinding.HiltCallbackInjectable, app.settings.stepslider.WidgetFragmentInjector,
      app.hilt.fragment.HiltInjectable, app.ui.iconsegmented.WidgetViewInjector,
      app.graph2.OnePinWidgetInjector, app.widget.fragment3.WidgetScreenComponent, app.ui.base.ScreenComponent,
      app.ui.base.ScreenInjector {

    // The previews fit the widget's texts to the grid with the app's font scales; the settings
    // lists take all they need from the editor's view model.
    @Override default void inject(value.display.ValueDisplayScreen fragment) { injectFontScale(fragment); }
    @Override default void inject(level.display.LevelDisplayScreen fragment) { injectFontScale(fragment); }
    @Override default void inject(webhook.WebHookDataSettings fragment) { }
    @Override default void inject(webhook.WebHookDetailSettings fragment) { }
    @Override default void injectWidget(app.ui.widget.SegmentedControlPropertiesFragment fragment) { }
    @Override default void injectWidget(app.graph2.GraphWidgetSettings fragment) { injectFontScale(fragment); }
    @Override default void inject(app.hilt.fragmentbinding.VideoDisplaySettings fragment) { }
    @Override default void inject(app.settings.stepslider.StepSliderSettingsBase fragment) { injectFontScale(fragment); }
    @Override default void inject(app.hilt.fragment.LevelSliderController fragment) { }
    @Override default void injectWidgetView(app.ui.iconsegmented.IconSegmentedBasicSettings fragment) { }
    // the graph settings: the constructor's settings (analytics rows off, as with the default
    // ConstructorSettings) and the plan's data-stream count of the super graph (a missing plan counts as free)
    @Override default void injectOnePinWidget(app.graph2.SimpleGraphSettings fragment) {
      app.graph2.FragmentFieldInjector.injectField(fragment, new app.graph.cache.ConstructorSettings());
    }
    // the editor's screens (the data-stream editor of the super graph): the editor's tabs
    @Override default void injectScreen(app.ui.base.ScreenFragment fragment) {
      app.ui.base.ScreenBinder.setScreenSource(fragment, new theme.defaults.WidgetFragmentFactory());
    }
    // the editor's fallback for video, tabs and slope: a screen as above
    @Override default void inject(app.ui.base.AdvancedFallbackFragment fragment) { injectScreen(fragment); }
    @Override default void inject(widgetsettings.SuperGraphSettingsFragment fragment) {
      app.widget.fragment3.WidgetInjectionHelper.setDataSource(fragment, new app.graph.cache.ConstructorSettings());
      com.zenbefen.android.model.core.billing.PlanType plan = AutomationInjectors.planType(modules());
      app.widget.fragment3.WidgetInjectionHelper.setItemCountLimit(fragment, (com.zenbefen.android.model.additional.WidgetItemCountLimit)
          new billing.PlanTypeHelper().getFeature(plan, com.zenbefen.android.model.additional.PlanFeatureMode.WIDGET_ITEM_COUNT));
    }

    @Override
    default void injectAutomationFragment(AutomationFragment fragment) {
      fragment.setServerData(modules().serverData());
    }
  }

  /** The font scales of the grid, for a preview that fits its texts to the grid. */
  static <T extends com.zenbefen.android.model.core.widget.Widget> void injectFontScale(app.ui.base.AutoSizeTextWidget<T> fragment) {
    app.ui.base.WidgetBinder.setSource(fragment, new NavigationFactory().createFontScaleProvider());
  }

  interface Views extends PartInjectors.OfView {
  }

  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
  }
}
