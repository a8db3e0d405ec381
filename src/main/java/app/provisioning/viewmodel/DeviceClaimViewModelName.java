/*
 * Returns the fixed class name string used for the device claim view model.
 */
package app.provisioning.viewmodel;

public final class DeviceClaimViewModelName {
    public static String name() {
        return "cc.zenbefen.provisioning.viewmodel.DeviceClaimViewModel";
    }
}
