/*
 * Writes the given FirmwareUpdateFailureProvisioningScreen into the ActivityTarget's
 * firmwareUpdateFailureScreen field, replacing any earlier value; a null instance is stored as is.
 */
package app.injection3;

import cc.zenbefen.provisioning.model.FirmwareUpdateFailureProvisioningScreen;

public final class FirmwareUpdateFailureFieldInjector {
    public static void injectFirmwareUpdateFailureScreen(ActivityTarget viewModel,
                                                         FirmwareUpdateFailureProvisioningScreen instance) {
        viewModel.firmwareUpdateFailureScreen = instance;
    }
}
