package app.di;

import android.app.Activity;
import android.view.View;

/**
 * The view injectors of the view component: each fills the @Inject fields of one view.
 */
abstract class AppViewInjectors extends AppInjectors implements ShellInjectors.Views, AccountInjectors.Views, TilesInjectors.Views, WidgetsInjectors.Views, UiInjectors.Views, DevicesInjectors.Views, AutomationInjectors.Views, EditorInjectors.Views, NetworkInjectors.Views, ControlsInjectors.Views {

  final View view;

  AppViewInjectors(AppComponent component, Activity activity, View view) {
    super(component, activity);
    this.view = view;
  }

  @Override
  public View view() {
    return view;
  }
}
