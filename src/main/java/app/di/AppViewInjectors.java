package app.di;

import android.app.Activity;
import android.view.View;

/**
 * The view injectors of the view component: each fills the @Inject fields of one view.
 */
abstract class AppViewInjectors {

  final AppComponent component;

  final Activity activity;

  final View view;

  AppViewInjectors(AppComponent component, Activity activity, View view) {
    this.component = component;
    this.activity = activity;
    this.view = view;
  }
}
