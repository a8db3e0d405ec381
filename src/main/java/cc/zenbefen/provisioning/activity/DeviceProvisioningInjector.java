/*
 * Injects members into a DeviceProvisioningActivity when DeviceProvisioningActivityBase.inject()
 * calls it.
 */
package cc.zenbefen.provisioning.activity;

public interface DeviceProvisioningInjector {
  void inject(DeviceProvisioningActivity activity);
}
