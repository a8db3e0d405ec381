/*
 * Writes the given HardwareConnectionProvisioningScreen into the WizardTarget's
 * hardwareConnectionScreen field, replacing any earlier value; null is stored as is.
 */
package app.injection3;

import cc.zenbefen.provisioning.model.HardwareConnectionProvisioningScreen;

public final class HardwareConnectionFieldInjector {
    public static void injectHardwareConnectionScreen(WizardTarget viewModel,
                                                      HardwareConnectionProvisioningScreen instance) {
        viewModel.hardwareConnectionScreen = instance;
    }
}
