/*
 * Returns the fixed class name string used for the device setup view model.
 */
package app.provisioning.viewmodel;

public final class DeviceSetupViewModelName {
    public static String name() {
        return "cc.zenbefen.provisioning.viewmodel.DeviceSetupViewModel";
    }
}
