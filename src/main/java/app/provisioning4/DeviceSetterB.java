/*
 * Static helper that writes a ProvisioningFlow2 into a TouchHandler's provisioningFlow field.
 */
package app.provisioning4;

import app.ProvisioningFlow2;

public final class DeviceSetterB {
    public static void setDevice(TouchHandler instance, ProvisioningFlow2 device) {
        instance.provisioningFlow = device;
    }
}
