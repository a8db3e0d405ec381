/*
 * Injects members into a DeviceSetupActivity when DeviceSetupActivityBase.inject() calls it.
 */
package cc.zenbefen.provisioning.activity;

public interface DeviceSetupInjector {
  void inject(DeviceSetupActivity activity);
}
