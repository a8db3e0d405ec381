/*
 * Injects members declared for AbstractDeviceProvisioningActivity;
 * ProvisioningActivityBase.inject() calls it.
 */
package cc.zenbefen.provisioning.activity;

public interface ProvisioningComponent {
  void inject(AbstractDeviceProvisioningActivity activity);
}
