/*
 * Returns the fixed class name string used for the device provisioning view model.
 */
package app.provisioning.viewmodel;

public final class DeviceProvisioningViewModelName {
    public static String name() {
        return "cc.zenbefen.provisioning.viewmodel.DeviceProvisioningViewModel";
    }
}
