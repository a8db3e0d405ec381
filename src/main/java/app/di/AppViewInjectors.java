package app.di;

import android.app.Activity;
import android.view.View;

/**
 * The view injectors of the view component: each fills the @Inject fields of one view.
 */
abstract class AppViewInjectors implements ShellInjectors.Views, AccountInjectors.Views, TilesInjectors.Views, WidgetsInjectors.Views, UiInjectors.Views, DevicesInjectors.Views, AutomationInjectors.Views, EditorInjectors.Views, NetworkInjectors.Views, ControlsInjectors.Views {

  final AppComponent component;

  final Activity activity;

  final View view;

  AppViewInjectors(AppComponent component, Activity activity, View view) {
    this.component = component;
    this.activity = activity;
    this.view = view;
  }

  @Override
  public AppModules modules() {
    return component.modules();
  }

  @Override
  public Activity activity() {
    return activity;
  }

  @Override
  public View view() {
    return view;
  }
}
