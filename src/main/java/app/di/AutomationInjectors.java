/*
 * Groups the injection for automation and constructor screens by component kind: Activities,
 * Fragments and Views are mixed into the app's activity, fragment and view injector classes, and
 * their default methods use activity() and modules() from those classes. Activity methods hand off
 * to the shared abstract-activity injection. Fragment methods set fields from the shared
 * singletons or from fresh objects, and the view interface adds nothing. The static viewModels
 * adds this part's view model providers to the map built in AppModules, and planType reduces the
 * organization's plan to a type, with free as the fallback.
 */
package app.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import android.app.Activity;

import app.automation.list2.AutomationListFragment;
import app.constructor.levelslider.LevelSliderConstructorFragment;
import app.constructor.levelslider.LevelSliderTileConstructor;
import app.constructor.levelslider.ManagerCallbackSetter;
import app.constructor.levelslider.PrimaryInjector;
import app.constructor.levelslider.PrimaryTypedInjector;
import cc.zenbefen.logevents.content.viewmodel.UnreadContentAlertListViewModel;
import app.automation.list2.AutomationListFragment2;
import app.automation.list2.AutomationListInjector;
import app.graph.cache.ConstructorSettings;
import cc.zenbefen.automation.activity.CreateAutomationActivity;
import cc.zenbefen.automation.activity.CreateAutomationInjector;
import cc.zenbefen.automation.viewmodel.AutomationViewModel;
import cc.zenbefen.core.activity.ServiceActivity;
import com.zenbefen.android.R;
import automation.dialog.SelectAutomationTypeDialog;
import automation.dialog.ServerDataSetter;
import billing.PlanTypeHelper;
import cc.zenbefen.constructor.activity.DataStreamActivity;
import cc.zenbefen.constructor.activity.DataStreamInjector;
import cc.zenbefen.constructor.activity.DataStreamSelectActivity;
import cc.zenbefen.constructor.activity.DataStreamSelectInjector;
import cc.zenbefen.constructor.viewmodel.DataStreamListConstructorViewModel;
import cc.zenbefen.constructor.activity.DataStreamCreateActivity;
import cc.zenbefen.constructor.activity.DataStreamCreateInjector;
import cc.zenbefen.constructor.activity.DataStreamEditActivity;
import cc.zenbefen.constructor.activity.DataStreamEditInjector;
import cc.zenbefen.constructor.activity.ProductCreateActivity;
import cc.zenbefen.constructor.activity.ProductCreateInjector;
import cc.zenbefen.constructor.viewmodel.DataStreamConstructorViewModel;
import cc.zenbefen.constructor.viewmodel.WelteRaConstructorViewModel;
import cc.zenbefen.constructor.viewmodel.WidgetPageListConstructorViewModel;
import com.zenbefen.android.model.additional.PageCountLimit;
import com.zenbefen.android.model.additional.PlanFeatureMode;
import com.zenbefen.android.model.core.billing.PlanType;
import com.zenbefen.android.model.core.organization.Organization;
import hilt.widget.ProductCreateFragment;
import hilt.widget.WidgetFieldSetter;
import hilt.widget.WidgetInjector;
import theme.defaults.ProductFactory;

/**
 * The injectors of the automations' activities, fragments and views, and the providers of its view models.
 */
interface AutomationInjectors {

  /**
   * Every method here forwards to injectAbstractActivity, so these activities receive only what
   * that shared method sets.
   */
  interface Activities extends PartInjectors.OfActivity, DataStreamCreateInjector,
      DataStreamEditInjector, ProductCreateInjector, CreateAutomationInjector, DataStreamInjector,
      DataStreamSelectInjector {

    @Override
    default void injectDataStreamActivity(DataStreamActivity activity) {
      injectAbstractActivity(activity);
    }

    @Override
    default void injectDataStreamSelectActivity(DataStreamSelectActivity activity) {
      injectAbstractActivity(activity);
    }

    @Override
    default void injectCreateAutomationActivity(CreateAutomationActivity activity) {
      injectAbstractActivity(activity);
    }

    @Override
    default void injectDataStreamCreateActivity(DataStreamCreateActivity activity) {
      injectAbstractActivity(activity);
    }

    @Override
    default void injectDataStreamEditActivity(DataStreamEditActivity activity) {
      injectAbstractActivity(activity);
    }

    @Override
    default void injectProductCreateActivity(ProductCreateActivity activity) {
      injectAbstractActivity(activity);
    }
  }

  interface Fragments extends PartInjectors.OfFragment, automation.dialog.ActivityInjector, WidgetInjector,
      AutomationListInjector, PrimaryInjector, PrimaryTypedInjector {

    /** The level slider's preview tab: nothing to fill. */
    @Override
    default void inject(LevelSliderTileConstructor constructor) {
    }

    /** The level slider's data stream settings: the constructor's settings (analytics rows off, as with the default ConstructorSettings). */
    @Override
    default void inject(LevelSliderConstructorFragment constructor) {
      // A new ConstructorSettings is made for each injected fragment, so no two fragments share
      // one.
      ManagerCallbackSetter.setManagerCallback(constructor, new ConstructorSettings());
    }

    /** The automations sort menu: the app's intent factory, the one the hosting activity was given. */
    @Override
    default void inject(AutomationListFragment fragment) {
      // activity() is the activity the fragment injector was built with. Only a ServiceActivity
      // can hand over an intent provider, so under any other activity the menu handler is left
      // unset.
      Activity activity = activity();
      if (activity instanceof ServiceActivity) {
        try {
          fragment.setMenuHandler(((ServiceActivity) activity).getIntentProvider());
        } catch (RuntimeException notInjected) {
          // The activity has no intent factory yet (it comes with the app's IntentModule).
        }
      }
    }

    /** The automations tab: the server's data, which its list adapter shows the covers from. */
    @Override
    default void inject(AutomationListFragment2 fragment) {
      // The fragment gets the shared server data instance, which is created here if nothing has
      // asked for it before.
      fragment.setServerData(modules().serverData());
    }

    @Override
    default void inject(ProductCreateFragment fragment) {
      // Each injection gets its own ProductFactory, while the server data is the shared singleton.
      WidgetFieldSetter.setProvider(fragment, new ProductFactory());
      WidgetFieldSetter.setServerData(fragment, modules().serverData());
    }

    @Override
    default void inject(SelectAutomationTypeDialog dialog) {
      ServerDataSetter.setServerData(dialog, modules().serverData());
    }
  }

  interface Views extends PartInjectors.OfView {
  }

  /** The organization's plan; a missing plan counts as free (every part's plan-limited screens use it). */
  static PlanType planType(AppModules modules) {
    // Every step may be null. No organization, no plan, or a plan without a type all give
    // PlanType.FREE; for example, an organization whose plan has a null type yields FREE, not
    // null.
    Organization organization = modules.accountRepository().getOrganization();
    return organization != null && organization.getPlan() != null && organization.getPlan().getType() != null
        ? organization.getPlan().getType() : PlanType.FREE;
  }

  /**
   * Adds six entries keyed by class name to the map built by AppModules, and a key already there
   * is replaced. Nothing is built until a provider runs. At that point the singletons come from
   * the modules' getters, while helpers such as PlanTypeHelper, ConstructorSettings and
   * ProductFactory are made new for each view model.
   */
  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
    // The automation images are built from the application parameter by a new factory on each
    // provider call, not taken from a shared instance.
    map.put(AutomationViewModel.class.getName(), () -> new AutomationViewModel(handle, modules.accountRepository(),
        modules.automationRepository(), new AutomationImagesFactory().createAutomationImages(application), modules.serverActionDispatcher()));
    map.put(DataStreamConstructorViewModel.class.getName(), () -> new DataStreamConstructorViewModel(handle,
        modules.productRepository(), modules.serverActionDispatcher()));
    map.put(DataStreamListConstructorViewModel.class.getName(), () -> new DataStreamListConstructorViewModel(handle,
        modules.accountRepository(), new PlanTypeHelper(), modules.productRepository(), modules.serverActionDispatcher()));
    map.put(UnreadContentAlertListViewModel.class.getName(), () -> new UnreadContentAlertListViewModel(handle,
        modules.accountRepository(), modules.serverActionDispatcher()));
    // the page picker (PageSelectActivity): the template's widget pages, capped by the organization's plan (none: free)
    map.put(WidgetPageListConstructorViewModel.class.getName(), () -> new WidgetPageListConstructorViewModel(handle,
        (PageCountLimit) new PlanTypeHelper().getFeature(planType(modules), PlanFeatureMode.PAGE_COUNT),
        modules.deviceStateCache(), modules.serverActionDispatcher()));
    // the constructor's settings: the groups tab is off, as with the default ConstructorSettings
    map.put(WelteRaConstructorViewModel.class.getName(), () -> new WelteRaConstructorViewModel(handle, new ConstructorSettings(),
        modules.accountRepository(), modules.productRepository(), new ProductFactory(), modules.deviceStateCache(),
        modules.developerMode(), modules.serverActionDispatcher()));
  }
}
