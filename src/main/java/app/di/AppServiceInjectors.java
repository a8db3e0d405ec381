/*
 * Fills the fields of the main service, the Firebase messaging service and the alarm service from
 * the app's shared singletons. Each inject method fetches component.modules() and passes getter
 * results to that service's static setter class. The services therefore get the same instances as
 * the Application and the view models, and any instance not made yet is created on demand.
 */
package app.di;

import android.app.Service;

import app.alarm.AlarmService;
import app.alarm.ServiceFieldSetter;

import cc.zenbefen.notifications.firebase.ZenbefenFirebaseMessagingService;
import cc.zenbefen.notifications.firebase.ZenbefenFirebaseMessagingServiceFieldInjector;
import cc.zenbefen.notifications.firebase.ZenbefenFirebaseMessagingServiceInjector;
import cc.zenbefen.service.ZenbefenService;
import cc.zenbefen.service.ZenbefenServiceInjector;
import cc.zenbefen.service.ZenbefenServiceSetters;

/**
 * The service injectors of the service component: each fills the @Inject fields of one service.
 */
abstract class AppServiceInjectors implements ZenbefenServiceInjector, ZenbefenFirebaseMessagingServiceInjector,
    app.alarm.ServiceInjector {

  final AppComponent component;

  final Service service;

  AppServiceInjectors(AppComponent component, Service service) {
    this.component = component;
    this.service = service;
  }

  @Override
  public void injectService(ZenbefenService zenbefenService) {
    // serverData() is fetched first and builds the account repository along the way if needed; the
    // later accountRepository() call returns that same instance.
    AppModules modules = component.modules();
    ZenbefenServiceSetters.setServerData(zenbefenService, modules.serverData());
    ZenbefenServiceSetters.setDeviceIdProvider(zenbefenService, modules.tokenProvider());
    ZenbefenServiceSetters.setAccountRepository(zenbefenService, modules.accountRepository());
    ZenbefenServiceSetters.setAutomationRepository(zenbefenService, modules.automationRepository());
    ZenbefenServiceSetters.setProfileRepository(zenbefenService, modules.businessRepository());
    ZenbefenServiceSetters.setDeviceRepository(zenbefenService, modules.deviceCache());
    ZenbefenServiceSetters.setDashboardRepository(zenbefenService, modules.deviceStateCache());
    ZenbefenServiceSetters.setProductRepository(zenbefenService, modules.productRepository());
    ZenbefenServiceSetters.setTrackingRepository(zenbefenService, modules.reporter());
    // The same dispatcher object the view models receive, so the service and the screens work
    // through one instance.
    ZenbefenServiceSetters.setStateHandler(zenbefenService, modules.serverActionDispatcher());
  }

  @Override
  public void inject(ZenbefenFirebaseMessagingService messagingService) {
    AppModules modules = component.modules();
    ZenbefenFirebaseMessagingServiceFieldInjector.setNotificationDependency(messagingService, modules.notificationProvider());
    ZenbefenFirebaseMessagingServiceFieldInjector.setServerData(messagingService, modules.serverData());
  }

  @Override
  public void injectService(AlarmService alarmService) {
    // Only the sender reachable from the shared notification provider is passed. Asking for it
    // creates the provider and its sender on first use.
    ServiceFieldSetter.setEntryPoint(alarmService, component.modules().notificationProvider().getSender());
  }
}
