/*
 * Static setter that stores a ProvisioningFlow2 into a DeviceProvisioningActivity's
 * hardwareScanner field.
 */
package cc.zenbefen.provisioning.activity;

import app.ProvisioningFlow2;

public final class DeviceProvisioningFieldInjector {
  public static void injectProvisioningPresenter(DeviceProvisioningActivity $this,
      ProvisioningFlow2 provisioningPresenter_) {
    $this.hardwareScanner = provisioningPresenter_;
  }
}
