/*
 * Injects members into a DeviceClaimActivity when DeviceClaimActivityBase.inject() calls it.
 */
package cc.zenbefen.provisioning.activity;

public interface DeviceClaimInjector {
  void inject(DeviceClaimActivity activity);
}
