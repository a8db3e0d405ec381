/*
 * Static helper that writes a ProvisioningFlow2 into a WiFiScanFragment's hardwareScanner field.
 */
package app.provisioning4;

import app.ProvisioningFlow2;

public final class DeviceSetter {
    public static void setDevice(WiFiScanFragment instance, ProvisioningFlow2 device) {
        instance.hardwareScanner = device;
    }
}
