/*
 * Gathers the shell part's injection code as default methods, so a component that supplies
 * modules(), activity() and fragment() can inject the launcher and client shells, their menu and
 * tab fragments, and register view model providers. Activity injection runs in layers. The
 * specific method calls injectShellActivity, which calls injectAbstractActivity first, so the base
 * listener is set before any shell field. Helpers such as ShellFactory, IntentModule and
 * DialogModule are built new in each method, while app-wide objects come from modules().
 * viewModels fills a map keyed by class name with lazy providers that all share the given
 * SavedStateHandle.
 */
package app.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import app.hilt.injection.ActivityComponentHelper;
import app.hilt.injection.NotificationsFragment;
import cc.zenbefen.core.activity.ActivityFieldInjector;
import cc.zenbefen.logevents.notifications.viewmodel.NotificationsViewModel;
import app.injection2.ActivityComponentSetter;
import app.injection2.ActivityInjectable;
import app.hilt.fragment4.FragmentFieldSetter;
import app.hilt.fragment4.FragmentInjector;
import app.hilt.fragment4.MenuFragment;
import app.injection2.MenuShellFragment;
import app.injection2.NavigationShellFragment;
import app.injection2.ServiceComponentSetter;
import app.injection2.ServiceInjectable;
import app.injection2.ShellFragment;
import app.injection2.ViewComponentSetter;
import app.injection2.ViewInjectable;
import cc.zenbefen.shell.activity.ClientActivity;
import cc.zenbefen.shell.activity.ClientActivityInjector;
import cc.zenbefen.shell.activity.MainActivity;
import cc.zenbefen.shell.activity.ShellActivity;
import cc.zenbefen.shell.activity.MainActivityInjector;
import cc.zenbefen.shell.activity.MainActivityMembersInjector;
import cc.zenbefen.shell.activity.ShellActivityMembersInjector;
import cc.zenbefen.shell.viewmodel.JalneTraCreateViewModel;
import cc.zenbefen.shell.viewmodel.LastSeenViewModel;
import cc.zenbefen.shell.viewmodel.ShellViewModel;

/**
 * The injectors of the shell's (the launcher, its tabs and log events) activities, fragments and views, and the providers of its view models.
 */
interface ShellInjectors {

  /**
   * The inject methods of MainActivityInjector and ClientActivityInjector are implemented here as
   * defaults. An implementing component only has to supply modules() and activity().
   */
  interface Activities extends PartInjectors.OfActivity, MainActivityInjector, ClientActivityInjector {

    /**
     * The launcher: a shell with its header logo, push token provider and first-run dialogs.
     */
    @Override
    default void injectMainActivity(MainActivity instance) {
      // A MainActivity is passed on as a ShellActivity, so it gets the same setup as a
      // ClientActivity before its own three launcher fields are set.
      injectShellActivity(instance);
      // This ShellFactory is a separate instance from the one injectShellActivity made; the header
      // logo below is built from it with the current activity().
      ShellFactory shell = new ShellFactory();
      MainActivityMembersInjector.injectFirstTimeExperienceHost(instance, new DialogModule().createDialogHandler());
      // The device id provider field receives the app-wide token provider from modules() instead
      // of a newly built object.
      MainActivityMembersInjector.injectDeviceIdProvider(instance, modules().tokenProvider());
      MainActivityMembersInjector.injectHeaderLogo(instance, shell.createHeaderLogo(activity()));
    }

    /**
     * The shell of a client's organization, opened from the clients tab.
     */
    @Override
    default void injectClientActivity(ClientActivity instance) {
      // A client shell gets exactly the shared shell setup and none of the launcher's fields.
      injectShellActivity(instance);
    }

    /**
     * What every shell gets: the intent factory, the tab, action and provisioning factories.
     */
    default void injectShellActivity(ShellActivity instance) {
      // The base biometric listener goes in first, then the intent factory through
      // ActivityFieldInjector.
      injectAbstractActivity(instance);
      ActivityFieldInjector.injectListener(instance, new IntentModule().createIntentFactory());
      // One ShellFactory and one ProvisioningScreenFactory serve all the fields below, so the
      // action handler, callbacks and tab provider come from the same factory instance.
      ShellFactory shell = new ShellFactory();
      ProvisioningScreenFactory provisioning = new ProvisioningScreenFactory();
      ShellActivityMembersInjector.injectActionHandler(instance, shell.createActionHandler());
      ShellActivityMembersInjector.injectClaimResultLauncher(instance, provisioning.createCloudSource());
      // Developer mode is the only shell field here taken from modules().
      ShellActivityMembersInjector.injectDeveloperMode(instance, modules().developerMode());
      ShellActivityMembersInjector.injectDeviceListInterceptor(instance, shell.createShellCallbacks());
      ShellActivityMembersInjector.injectProvisioningResultLauncher(instance, provisioning.createStepProvider());
      ShellActivityMembersInjector.injectShellFragmentFactory(instance, shell.createTabProvider());
    }
  }

  /**
   * Fragments implements injector interfaces from several packages. Each override below fills the
   * fields one of them declares, and fragments with nothing to inject get an empty body.
   */
  interface Fragments extends PartInjectors.OfFragment, ActivityInjector, app.hilt.injection.ActivityInjector, ActivityInjectable,
      ViewInjectable, ServiceInjectable, FragmentInjector {

    /**
     * The splash has no injected fields.
     */
    @Override
    default void inject(SplashFragment fragment) {
    }

    /**
     * The notifications fragment's component manager is a new intent factory from IntentModule.
     */
    @Override
    default void inject(NotificationsFragment fragment) {
      ActivityComponentHelper.setComponentManager(fragment, new IntentModule().createIntentFactory());
    }

    /**
     * The client shell's menu host.
     */
    @Override
    default void injectActivity(MenuShellFragment fragment) {
      // The tab provider comes from a new ShellFactory, not from the one used when the hosting
      // ShellActivity was injected.
      ActivityComponentSetter.setComponentManager(fragment, new ShellFactory().createTabProvider());
    }

    /**
     * The launcher's shell: the shell beside the navigation menu and the tabs' menus.
     */
    @Override
    default void injectService(NavigationShellFragment fragment) {
      // The same kind of tab provider as the menu host's, set through ServiceComponentSetter
      // instead.
      ServiceComponentSetter.setComponentManager(fragment, new ShellFactory().createTabProvider());
    }

    /**
     * The navigation menu: its items (ShellFactory's help menu), header logo, UI config and links.
     */
    @Override
    default void injectFragment(MenuFragment fragment) {
      // The help menu and the header style are both built from this one factory; the help menu
      // needs the activity as context.
      ShellFactory shell = new ShellFactory();
      FragmentFieldSetter.setPreferences(fragment, shell.createHelpMenu(activity()));
      FragmentFieldSetter.setSettings(fragment, shell.createHeaderStyle());
      // Here the UI config is built from the activity, while ShellViewModel's config is built from
      // the Application.
      FragmentFieldSetter.setZenbefenUI(fragment, new UiConfigModule().createUiConfig(activity()));
      FragmentFieldSetter.setAppLinksData(fragment, modules().appLinksData());
    }

    /**
     * The shell's tab bar and its tabs' content.
     */
    @Override
    default void injectView(ShellFragment fragment) {
      // A third fragment type that gets a tab provider from a new ShellFactory, this time through
      // ViewComponentSetter.
      ViewComponentSetter.setComponentManager(fragment, new ShellFactory().createTabProvider());
    }
  }

  /**
   * Adds no injectors of its own, so shell views get only what PartInjectors.OfView declares.
   */
  interface Views extends PartInjectors.OfView {
  }

  /**
   * Each entry is a lambda, so a view model is constructed only when its provider's get() is
   * called, and all four share the handle passed in. Map.put replaces any earlier provider stored
   * under the same class name.
   */
  static void viewModels(Map<String, Provider<ViewModel>> map, AppModules modules, Application application, SavedStateHandle handle) {
    // ShellViewModel gets createTabsProvider, which is a different factory method from the
    // createTabProvider used for the shell fragments. It also gets a UI config built from the
    // Application context.
    map.put(ShellViewModel.class.getName(), () -> new ShellViewModel(handle, modules.accountRepository(), modules.deviceStateCache(),
        modules.developerMode(), new UiConfigModule().createUiConfig(application), new ShellFactory().createTabsProvider(),
        modules.serverActionDispatcher()));
    // LastSeenViewModel is the only one here that takes neither the handle nor any repository,
    // just the action dispatcher.
    map.put(LastSeenViewModel.class.getName(), () -> new LastSeenViewModel(modules.serverActionDispatcher()));
    map.put(JalneTraCreateViewModel.class.getName(), () -> new JalneTraCreateViewModel(handle, modules.accountRepository(),
        modules.deviceStateCache(), modules.serverActionDispatcher()));
    map.put(NotificationsViewModel.class.getName(), () -> new NotificationsViewModel(handle, modules.deviceStateCache(),
        modules.serverActionDispatcher()));
  }
}
