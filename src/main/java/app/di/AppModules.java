/*
 * Holds the app-wide objects and creates each one lazily. Every getter checks its field and, on
 * the first call only, builds the object through one of the four module instances or a
 * constructor, then returns the stored instance. The getters are synchronized on this object, so
 * two threads asking at once get one instance. A getter that calls another (httpClient needs
 * serverData, which needs accountRepository) re-enters the same lock. injectApplication pushes the
 * shared instances into the Application, and the service injectors read them through
 * component.modules(). viewModelProviders builds a map of per-call view model factories that draw
 * on the same getters.
 */
package app.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import app.device.capability.Capabilities;
import app.repository.AccountRepository;
import app.repository.AutomationRepository;
import app.repository.BusinessRepository;
import app.repository.DeviceCache;
import app.repository.DeviceStateCache;
import app.repository.ProductRepository;
import app.repository.Reporter;
import app.network.ZenbefenHttpClient;
import base.BaseApplication;
import cc.zenbefen.core.LogoUI;
import permission.PermissionDataProvider;
import cc.zenbefen.login.viewmodel.StartViewModel;
import cc.zenbefen.notifications.firebase.NotificationProvider;
import cc.zenbefen.service.ServerActionDispatcher;
import com.zenbefen.android.App;
import com.zenbefen.android.AppInjector;
import com.zenbefen.android.AppPreferences;
import com.zenbefen.android.BaseTracker;
import com.zenbefen.android.R;
import com.zenbefen.android.UiPreferences;
import com.zenbefen.android.model.additional.AppLinksData;
import com.zenbefen.android.model.additional.DeveloperMode;
import com.zenbefen.android.model.additional.ServerData;
import com.zenbefen.android.utils.cache.AppCache;
import tokens.TokenProvider;

/**
 * The app's singletons (repositories, trackers, cache and what the module classes of this
 * package create), each created once on first use, and the providers of the Hilt view models.
 */
public final class AppModules {

  private final Application application;

  /**
   * Built once with this object; the getters below call their create methods only while the
   * matching field is still null.
   */
  private final ModelFactory modelFactory = new ModelFactory();
  private final AppServicesModule servicesModule = new AppServicesModule();
  private final NotificationFactory notificationFactory = new NotificationFactory();
  private final BiometricModule biometricModule = new BiometricModule();

  /**
   * Each field stays null until its getter's first call. They are read and written only inside the
   * synchronized getters, so no object is built twice.
   */
  private AccountRepository accountRepository;
  private AutomationRepository automationRepository;
  private ProductRepository productRepository;
  private Reporter reporter;
  private DeviceCache deviceCache;
  private DeviceStateCache deviceStateCache;
  private AppCache appCache;
  private BaseTracker crashReporter;
  private com.zenbefen.android.AnalyticsTracker sessionTracker;
  private Capabilities capabilities;
  private TokenProvider tokenProvider;
  private BusinessRepository businessRepository;
  private ServerActionDispatcher serverActionDispatcher;
  private ServerData serverData;
  private ZenbefenHttpClient httpClient;
  private NotificationProvider notificationProvider;
  private BiometricHandler biometricHandler;

  AppModules(Application application) {
    this.application = application;
  }

  /**
   * Hands the singletons to the Application, after the stored preferences and user are loaded.
   */
  void injectApplication(BaseApplication base) {
    // The cast assumes the running Application is App; any other BaseApplication fails here with a
    // ClassCastException before anything is set.
    App app = (App) base;
    AppPreferences preferences = AppPreferences.getInstance();
    // Runs before the setters below, which are the first calls to most getters. Any singleton
    // built there is therefore created after the preferences hold the host, the port and the
    // stored user.
    preferences.init(app, app.getString(R.string.server_host), app.getResources().getInteger(R.integer.server_port));
    preferences.loadUser();
    UiPreferences.INSTANCE.initialize(app);

    // Each setter call also forces its singleton into existence, so after this method these eleven
    // objects exist and later callers, such as services and view models, get the same instances.
    // The slot names differ from the getters: the dashboard slot gets deviceStateCache and the
    // device slot gets deviceCache.
    AppInjector.setAccountRepository(app, accountRepository());
    AppInjector.setSessionTracker(app, sessionTracker());
    AppInjector.setCache(app, appCache());
    AppInjector.setAutomationRepository(app, automationRepository());
    AppInjector.setCrashReporter(app, crashReporter());
    AppInjector.setCapabilities(app, capabilities());
    AppInjector.setTokenProvider(app, tokenProvider());
    AppInjector.setDashboardRepository(app, deviceStateCache());
    AppInjector.setDeviceRepository(app, deviceCache());
    AppInjector.setProductRepository(app, productRepository());
    AppInjector.setReporter(app, reporter());
  }

  synchronized AccountRepository accountRepository() {
    if (accountRepository == null) {
      accountRepository = modelFactory.createAccount();
    }
    return accountRepository;
  }

  synchronized AutomationRepository automationRepository() {
    if (automationRepository == null) {
      automationRepository = modelFactory.createAutomationRepository();
    }
    return automationRepository;
  }

  synchronized ProductRepository productRepository() {
    if (productRepository == null) {
      productRepository = modelFactory.createProductRepository();
    }
    return productRepository;
  }

  synchronized Reporter reporter() {
    if (reporter == null) {
      reporter = modelFactory.createReporter();
    }
    return reporter;
  }

  synchronized DeviceCache deviceCache() {
    if (deviceCache == null) {
      deviceCache = modelFactory.createDeviceCache();
    }
    return deviceCache;
  }

  synchronized DeviceStateCache deviceStateCache() {
    if (deviceStateCache == null) {
      deviceStateCache = modelFactory.createDeviceStateCache();
    }
    return deviceStateCache;
  }

  synchronized AppCache appCache() {
    if (appCache == null) {
      appCache = servicesModule.createAppCache();
    }
    return appCache;
  }

  synchronized BaseTracker crashReporter() {
    if (crashReporter == null) {
      crashReporter = servicesModule.createCrashReporter();
    }
    return crashReporter;
  }

  synchronized com.zenbefen.android.AnalyticsTracker sessionTracker() {
    if (sessionTracker == null) {
      // Two module calls on the first call only: an analytics object is built from the
      // application, then passed into the tracker factory.
      sessionTracker = servicesModule.createZenbefenAnalytics(servicesModule.createAnalytics(application));
    }
    return sessionTracker;
  }

  synchronized Capabilities capabilities() {
    if (capabilities == null) {
      capabilities = servicesModule.createAccessChecker();
    }
    return capabilities;
  }




  synchronized TokenProvider tokenProvider() {
    if (tokenProvider == null) {
      tokenProvider = servicesModule.createPushNotifier();
    }
    return tokenProvider;
  }

  synchronized BusinessRepository businessRepository() {
    if (businessRepository == null) {
      businessRepository = modelFactory.createBusinessRepository();
    }
    return businessRepository;
  }

  /**
   * Carries the actions of the screens to the server connection and its answers back.
   */
  synchronized ServerActionDispatcher serverActionDispatcher() {
    if (serverActionDispatcher == null) {
      // Built directly rather than through a module. The one instance is shared by the view models
      // and by the service injector.
      serverActionDispatcher = new ServerActionDispatcher();
    }
    return serverActionDispatcher;
  }

  synchronized ServerData serverData() {
    if (serverData == null) {
      // Depends on accountRepository(), which creates the account repository first if needed. The
      // nested synchronized call re-enters the lock this thread already holds, so the chain cannot
      // block on itself.
      serverData = servicesModule.createServerData(application, accountRepository());
    }
    return serverData;
  }

  synchronized ZenbefenHttpClient httpClient() {
    if (httpClient == null) {
      // The first httpClient call may create three singletons in order: the account repository,
      // the server data, then this client.
      httpClient = new ZenbefenHttpClient(serverData());
    }
    return httpClient;
  }

  synchronized NotificationProvider notificationProvider() {
    if (notificationProvider == null) {
      // The sender is created first and handed to the handler factory; the alarm service injector
      // later reads a sender back from this provider.
      notificationProvider = notificationFactory.createNotificationHandler(notificationFactory.createNotificationSender());
    }
    return notificationProvider;
  }

  synchronized BiometricHandler biometricHandler() {
    if (biometricHandler == null) {
      biometricHandler = biometricModule.createBiometricController(application);
    }
    return biometricHandler;
  }

  /**
   * The logo of the lock screen; the same as ShellFactory.createLogo, which waits on the shell's
   * tab factories.
   */
  LogoUI logo() {
    // Not stored in a field: each call makes a new LogoUI.
    return new LogoUI(R.drawable.raypak_ic_logo_header);
  }

  PermissionDataProvider permissionDataProvider() {
    // Not kept in a field; each call goes to the module's createStorage.
    return servicesModule.createStorage();
  }

  AppLinksData appLinksData() {
    // A new AppLinksData on each call, built over the shared account repository and server data.
    return new AppLinksData(accountRepository(), serverData());
  }

  DeveloperMode developerMode() {
    // Not kept in a field; each call goes back to the module.
    return servicesModule.createDeveloperMode();
  }











  /**
   * Each Hilt view model under its class name; the providers create a new view model each call.
   */
  Map<String, Provider<ViewModel>> viewModelProviders(Application application, SavedStateHandle handle) {
    // A fresh HashMap on each call, so no entries are shared between calls. The lambdas put here
    // capture handle and this object and run their getters only when a provider is invoked, so
    // adding them creates no singleton.
    Map<String, Provider<ViewModel>> map = new HashMap<>();
    // Keys are fully qualified class names, so a lookup must use Class.getName() of the view model
    // class.
    map.put(StartViewModel.class.getName(), () -> new StartViewModel(handle, accountRepository(), httpClient()));
    // automation and constructor screens
    map.put(cc.zenbefen.automation.viewmodel.AutomationListViewModel.class.getName(), () -> new cc.zenbefen.automation.viewmodel.AutomationListViewModel(handle, accountRepository(), automationRepository(), serverActionDispatcher()));
    map.put(cc.zenbefen.automation.viewmodel.ConditionListViewModel.class.getName(), () -> new cc.zenbefen.automation.viewmodel.ConditionListViewModel(handle));
    map.put(cc.zenbefen.automation.viewmodel.RecipientListViewModel.class.getName(), () -> new cc.zenbefen.automation.viewmodel.RecipientListViewModel(handle, accountRepository(), serverActionDispatcher()));
    map.put(cc.zenbefen.automation.viewmodel.ActionDeviceListViewModel.class.getName(), () -> new cc.zenbefen.automation.viewmodel.ActionDeviceListViewModel(handle, serverActionDispatcher()));
    map.put(cc.zenbefen.automation.viewmodel.ConditionDeviceListViewModel.class.getName(), () -> new cc.zenbefen.automation.viewmodel.ConditionDeviceListViewModel(handle, serverActionDispatcher()));
    map.put(cc.zenbefen.automation.viewmodel.ConditionDataStreamListViewModel.class.getName(), () -> new cc.zenbefen.automation.viewmodel.ConditionDataStreamListViewModel(handle, serverActionDispatcher()));
    map.put(cc.zenbefen.automation.viewmodel.DataStreamActionListViewModel.class.getName(), () -> new cc.zenbefen.automation.viewmodel.DataStreamActionListViewModel(handle, serverActionDispatcher()));
    map.put(cc.zenbefen.automation.viewmodel.ForwardActionListViewModel.class.getName(), () -> new cc.zenbefen.automation.viewmodel.ForwardActionListViewModel(handle, serverActionDispatcher()));
    map.put(cc.zenbefen.automation.viewmodel.AutomationTemplateDataStreamListViewModel.class.getName(), () -> new cc.zenbefen.automation.viewmodel.AutomationTemplateDataStreamListViewModel(handle, serverActionDispatcher()));
    map.put(cc.zenbefen.constructor.viewmodel.PageConstructorViewModel.class.getName(), () -> new cc.zenbefen.constructor.viewmodel.PageConstructorViewModel(handle, serverActionDispatcher()));
    map.put(cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel.class.getName(), () -> new cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel(handle, deviceStateCache(), productRepository(), serverActionDispatcher()));
    // The part injectors add their own entries to the same map. HashMap.put replaces an existing
    // key, so if two parts register one class name, the later call in this sequence wins. They
    // receive the application parameter, which shadows the field.
    ShellInjectors.viewModels(map, this, application, handle);
    AccountInjectors.viewModels(map, this, application, handle);
    TilesInjectors.viewModels(map, this, application, handle);
    WidgetsInjectors.viewModels(map, this, application, handle);
    UiInjectors.viewModels(map, this, application, handle);
    DevicesInjectors.viewModels(map, this, application, handle);
    AutomationInjectors.viewModels(map, this, application, handle);
    EditorInjectors.viewModels(map, this, application, handle);
    NetworkInjectors.viewModels(map, this, application, handle);
    ControlsInjectors.viewModels(map, this, application, handle);
    return map;
  }
}
