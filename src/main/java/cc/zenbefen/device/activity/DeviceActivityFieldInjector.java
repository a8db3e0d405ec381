/*
 * Writes a ProvisioningResultLauncher into a DeviceActivity's deviceProvisioning field, so
 * injection code outside the class can set it.
 */
package cc.zenbefen.device.activity;

import app.provisioning3.ProvisioningResultLauncher;

public final class DeviceActivityFieldInjector {
    public static void setActivityDependency(DeviceActivity instance, ProvisioningResultLauncher provisioningResultLauncher) {
        instance.deviceProvisioning = provisioningResultLauncher;
    }
}
