/*
 * Static setter that stores an InputLayoutController into a DeviceClaimActivity's validator field.
 */
package cc.zenbefen.provisioning.activity;

import app.InputLayoutController;

public final class DeviceClaimFieldInjector {
  public static void injectClaimDelegate(DeviceClaimActivity $this,
      InputLayoutController claimDelegate_) {
    $this.validator = claimDelegate_;
  }
}
