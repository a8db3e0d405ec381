package app.di;

import android.app.Activity;

/**
 * What the activity, fragment and view injectors share: the app's component (its singletons) and
 * the activity that the injected class lives in.
 */
abstract class AppInjectors {

  final AppComponent component;

  final Activity activity;

  AppInjectors(AppComponent component, Activity activity) {
    this.component = component;
    this.activity = activity;
  }

  public AppModules modules() {
    return component.modules();
  }

  public Activity activity() {
    return activity;
  }
}
