/*
 * Static helpers that each set one dependency on a ShellActivity by writing its field directly.
 * The list covers the action handler, the claim and provisioning result launchers, developer mode,
 * the device list interceptor and the fragment factory. Every target field has to be visible to
 * this package. Nothing is checked, so a null argument is stored as null, and calling a helper
 * again overwrites the earlier value.
 */
package cc.zenbefen.shell.activity;

import com.zenbefen.android.model.additional.DeveloperMode;

import cc.zenbefen.shell.DeviceListInterceptor;

import app.provisioning3.ClaimResultLauncher;
import app.provisioning3.ProvisioningResultLauncher;

import cc.zenbefen.shell.ActionHandler;
import cc.zenbefen.shell.ShellFragmentFactory;

public final class ShellActivityMembersInjector {
  public static void injectActionHandler(ShellActivity instance, ActionHandler actionHandler) {
    instance.actionHandler = actionHandler;
  }

  /**
   * ClaimResultLauncher and ProvisioningResultLauncher are separate types with separate fields,
   * each injected by its own helper.
   */
  public static void injectClaimResultLauncher(ShellActivity instance,
      ClaimResultLauncher claimResultLauncher) {
    instance.claimResultLauncher = claimResultLauncher;
  }

  public static void injectDeveloperMode(ShellActivity instance,
      DeveloperMode developerMode) {
    instance.developerMode = developerMode;
  }

  public static void injectDeviceListInterceptor(ShellActivity instance,
      DeviceListInterceptor deviceListInterceptor) {
    instance.deviceListInterceptor = deviceListInterceptor;
  }

  public static void injectProvisioningResultLauncher(ShellActivity instance,
      ProvisioningResultLauncher provisioningResultLauncher) {
    instance.provisioningResultLauncher = provisioningResultLauncher;
  }

  /**
   * The shell fragment factory is stored like the other dependencies; nothing here installs it on
   * a FragmentManager.
   */
  public static void injectShellFragmentFactory(ShellActivity instance,
      ShellFragmentFactory shellFragmentFactory) {
    instance.shellFragmentFactory = shellFragmentFactory;
  }
}
