/*
 * Assigns the given FirmwareUpdateFailureProvisioningScreen straight into the fragment's
 * provisioningScreen field, with no checks, so a null argument is stored unchanged.
 */
package app.injection3;

import cc.zenbefen.provisioning.model.FirmwareUpdateFailureProvisioningScreen;

public final class FirmwareUpdateFailureInjector {
    public static void injectFirmwareUpdateFailure(FirmwareUpdateFragment fragment, FirmwareUpdateFailureProvisioningScreen provisioningScreen) {
        fragment.provisioningScreen = provisioningScreen;
    }
}
