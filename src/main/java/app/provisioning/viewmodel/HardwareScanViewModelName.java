/*
 * Returns the fixed class name string used for the hardware scan view model.
 */
package app.provisioning.viewmodel;

public final class HardwareScanViewModelName {
    public static String name() {
        return "cc.zenbefen.provisioning.viewmodel.HardwareScanViewModel";
    }
}
