package app.di;

import android.app.Activity;

/**
 * The activity injectors of the activity component: each fills the @Inject fields of one
 * activity through its members injector.
 */
abstract class AppActivityInjectors {

  final AppComponent component;

  final Activity activity;

  AppActivityInjectors(AppComponent component, Activity activity) {
    this.component = component;
    this.activity = activity;
  }
}
