/*
 * Adds one-time Hilt member injection for DeviceProvisioningActivity on top of
 * AbstractDeviceProvisioningActivity. A context-available listener calls inject(), which casts
 * this object to GeneratedComponentManager, takes its component as a DeviceProvisioningInjector
 * and injects this object. inject() overrides the parent's version without calling super, so only
 * this version runs for instances of this class.
 */
package cc.zenbefen.provisioning.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class DeviceProvisioningActivityBase extends AbstractDeviceProvisioningActivity {
  /**
   * A flag of its own, separate from any flag in the parent class.
   */
  private boolean injected = false;

  DeviceProvisioningActivityBase() {
    super();
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DeviceProvisioningInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((DeviceProvisioningActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
