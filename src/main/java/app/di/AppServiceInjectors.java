package app.di;

import android.app.Service;

/**
 * The service injectors of the service component: each fills the @Inject fields of one service.
 */
abstract class AppServiceInjectors {

  final AppComponent component;

  final Service service;

  AppServiceInjectors(AppComponent component, Service service) {
    this.component = component;
    this.service = service;
  }
}
