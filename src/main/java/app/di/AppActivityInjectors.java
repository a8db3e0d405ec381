/*
 * The base of the activity component that holds the activity injection methods. It receives the
 * app component and the activity through the AppInjectors constructor and takes the default
 * methods of the per-feature Activities interfaces. It overrides the ones for sign-in, password
 * reset, about, permission-denied, web view, biometric, automation and constructor activities.
 * Most overrides only call injectAbstractActivity for the common fields. Sign-in and password
 * reset get just an intent factory, and the about, permission-denied and biometric ones add values
 * from modules().
 */
package app.di;

import android.app.Activity;

import cc.zenbefen.about.activity.AboutActivity;
import cc.zenbefen.about.activity.AboutActivityFieldInjector;
import cc.zenbefen.about.activity.AboutActivityInjector;
import cc.zenbefen.core.activity.ActivityFieldInjector;
import cc.zenbefen.core.activity.PermissionDeniedActivity;
import cc.zenbefen.core.activity.PermissionDeniedFieldInjector;
import cc.zenbefen.core.activity.PermissionDeniedInjector;
import cc.zenbefen.core.activity.WebViewActivity;
import cc.zenbefen.core.activity.WebViewActivityInjector;
import cc.zenbefen.core.biometric.BiometricEnterActivity;
import cc.zenbefen.core.biometric.BiometricEnterFieldInjector;
import cc.zenbefen.core.biometric.BiometricEnterInjector;
import cc.zenbefen.login.activity.PasswordResetActivity;
import cc.zenbefen.login.activity.PasswordResetActivityInjector;
import cc.zenbefen.login.activity.SignInActivity;
import cc.zenbefen.login.activity.SignInActivityInjector;

/**
 * The activity injectors of the activity component: each fills the @Inject fields of one
 * activity through its members injector; the intent factory (BaseActivity.intentProvider) comes
 * from IntentModule.
 */
abstract class AppActivityInjectors extends AppInjectors implements SignInActivityInjector, PasswordResetActivityInjector,
    AboutActivityInjector, BiometricEnterInjector, WebViewActivityInjector, PermissionDeniedInjector,
    cc.zenbefen.automation.activity.AutomationListInjector,
    cc.zenbefen.constructor.activity.ImageEditInjector, cc.zenbefen.constructor.activity.PageCreateInjector,
    cc.zenbefen.constructor.activity.PageEditInjector, cc.zenbefen.constructor.activity.PageSelectInjector,
    ShellInjectors.Activities, AccountInjectors.Activities, TilesInjectors.Activities, WidgetsInjectors.Activities, UiInjectors.Activities, DevicesInjectors.Activities, AutomationInjectors.Activities, EditorInjectors.Activities, NetworkInjectors.Activities, ControlsInjectors.Activities {

  /**
   * Abstract: AppComponent.ActivityCImpl subclasses it and adds the Hilt component interfaces.
   */
  AppActivityInjectors(AppComponent component, Activity activity) {
    super(component, activity);
  }

  @Override
  public void inject(SignInActivity activity) {
    // As with SignUpActivity, only the intent factory is set, from a new IntentModule each time;
    // injectAbstractActivity is not called.
    ActivityFieldInjector.injectListener(activity, new IntentModule().createIntentFactory());
  }

  @Override
  public void inject(PasswordResetActivity activity) {
    ActivityFieldInjector.injectListener(activity, new IntentModule().createIntentFactory());
  }

  @Override
  public void injectAboutActivity(AboutActivity activity) {
    injectAbstractActivity(activity);
    // Common fields first, then the app links data from modules().
    AboutActivityFieldInjector.injectAppLinks(activity, modules().appLinksData());
  }

  @Override
  public void inject(PermissionDeniedActivity activity) {
    // Only the permission data provider is set; the common activity fields are not injected.
    PermissionDeniedFieldInjector.injectDependency(activity, modules().permissionDataProvider());
  }

  @Override
  public void inject(WebViewActivity activity) {
    injectAbstractActivity(activity);
  }

  @Override
  public void inject(BiometricEnterActivity activity) {
    // Two values from modules(), the biometric handler and the logo, set without the common
    // activity fields.
    BiometricEnterFieldInjector.injectPrimary(activity, modules().biometricHandler());
    BiometricEnterFieldInjector.injectSecondary(activity, modules().logo());
  }

  @Override
  public void injectAutomationList(cc.zenbefen.automation.activity.AutomationActivity activity) {
    // The automation and constructor activities below need only the common fields.
    injectAbstractActivity(activity);
  }

  @Override
  public void inject(cc.zenbefen.constructor.activity.ImageEditActivity activity) {
    injectAbstractActivity(activity);
  }

  @Override
  public void inject(cc.zenbefen.constructor.activity.PageCreateActivity activity) {
    injectAbstractActivity(activity);
  }

  @Override
  public void inject(cc.zenbefen.constructor.activity.PageEditActivity activity) {
    injectAbstractActivity(activity);
  }

  @Override
  public void injectPageSelectActivity(cc.zenbefen.constructor.activity.PageSelectActivity activity) {
    injectAbstractActivity(activity);
  }
}
