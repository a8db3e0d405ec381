// Pending full version of app/di/AppActivityInjectors.java (same package): replaces it once MainActivity, SignInActivity, PasswordResetActivity, AboutActivity and BiometricEnterActivity compile.
package app.di;

import android.app.Activity;

import cc.zenbefen.about.activity.AboutActivity;
import cc.zenbefen.about.activity.AboutActivityFieldInjector;
import cc.zenbefen.about.activity.AboutActivityInjector;
import cc.zenbefen.core.activity.AbstractActivity;
import cc.zenbefen.core.activity.ActivityFieldInjector;
import cc.zenbefen.core.activity.BaseActivity;
import cc.zenbefen.core.activity.BaseActivityInjector;
import cc.zenbefen.core.biometric.BiometricEnterActivity;
import cc.zenbefen.core.biometric.BiometricEnterFieldInjector;
import cc.zenbefen.core.biometric.BiometricEnterInjector;
import cc.zenbefen.login.activity.PasswordResetActivity;
import cc.zenbefen.login.activity.PasswordResetActivityInjector;
import cc.zenbefen.login.activity.SignInActivity;
import cc.zenbefen.login.activity.SignInActivityInjector;
import cc.zenbefen.shell.activity.MainActivity;
import cc.zenbefen.shell.activity.MainActivityInjector;
import cc.zenbefen.shell.activity.MainActivityMembersInjector;
import cc.zenbefen.shell.activity.ShellActivity;
import cc.zenbefen.shell.activity.ShellActivityMembersInjector;

/**
 * The activity injectors of the activity component: each fills the @Inject fields of one
 * activity through its members injector.
 */
abstract class AppActivityInjectors implements MainActivityInjector, SignInActivityInjector,
    PasswordResetActivityInjector, AboutActivityInjector, BiometricEnterInjector {

  final AppComponent component;

  final Activity activity;

  AppActivityInjectors(AppComponent component, Activity activity) {
    this.component = component;
    this.activity = activity;
  }

  private AppModules modules() {
    return component.modules();
  }

  private void injectBaseActivity(BaseActivity instance) {
    ActivityFieldInjector.injectListener(instance, modules().intentFactory());
  }

  private void injectAbstractActivity(AbstractActivity instance) {
    injectBaseActivity(instance);
    BaseActivityInjector.injectListener(instance, modules().biometricHandler());
  }

  private void injectShellActivity(ShellActivity instance) {
    injectAbstractActivity(instance);
    ShellActivityMembersInjector.injectActionHandler(instance, modules().actionHandler());
    ShellActivityMembersInjector.injectClaimResultLauncher(instance, modules().claimResultLauncher());
    ShellActivityMembersInjector.injectDeveloperMode(instance, modules().developerMode());
    ShellActivityMembersInjector.injectDeviceListInterceptor(instance, modules().deviceListInterceptor());
    ShellActivityMembersInjector.injectProvisioningResultLauncher(instance, modules().provisioningResultLauncher());
    ShellActivityMembersInjector.injectShellFragmentFactory(instance, modules().shellFragmentFactory());
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    injectShellActivity(mainActivity);
    MainActivityMembersInjector.injectFirstTimeExperienceHost(mainActivity, modules().firstTimeExperienceHost());
    MainActivityMembersInjector.injectDeviceIdProvider(mainActivity, modules().tokenProvider());
    MainActivityMembersInjector.injectHeaderLogo(mainActivity, modules().headerLogo());
  }

  @Override
  public void inject(SignInActivity activity) {
    injectBaseActivity(activity);
  }

  @Override
  public void inject(PasswordResetActivity activity) {
    injectBaseActivity(activity);
  }

  @Override
  public void injectAboutActivity(AboutActivity activity) {
    injectAbstractActivity(activity);
    AboutActivityFieldInjector.injectAppLinks(activity, modules().appLinksData());
  }

  @Override
  public void inject(BiometricEnterActivity activity) {
    BiometricEnterFieldInjector.injectPrimary(activity, modules().biometricHandler());
    BiometricEnterFieldInjector.injectSecondary(activity, modules().logo());
  }
}
