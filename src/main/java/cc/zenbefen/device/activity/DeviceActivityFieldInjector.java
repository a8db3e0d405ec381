package cc.zenbefen.device.activity;

import gg.g_2;

public final class DeviceActivityFieldInjector {
    /**
     * Assigns the launcher straight to the field with no null check, so a null argument leaves the
     * field null.
     */
    public static void setActivityDependency(DeviceActivity instance, g_2 provisioningResultLauncher) {
        instance.deviceProvisioning = provisioningResultLauncher;
    }
}
