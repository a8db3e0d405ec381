/*
 * Assigns the given HardwareConfigurationProvisioningScreen straight into the fragment's
 * provisioningScreen field, with no checks, so a null argument is stored unchanged.
 */
package app.injection3;

import cc.zenbefen.provisioning.model.HardwareConfigurationProvisioningScreen;

public final class HardwareConfigurationInjector {
    public static void injectHardwareConfiguration(HardwareConfigFragment fragment, HardwareConfigurationProvisioningScreen provisioningScreen) {
        fragment.provisioningScreen = provisioningScreen;
    }
}
