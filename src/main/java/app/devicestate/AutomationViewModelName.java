/*
 * Returns a fixed, fully qualified view model class name as a string.
 */
package app.devicestate;

public final class AutomationViewModelName {

    public static String getClassName() {
        return "cc.zenbefen.automation.viewmodel.AutomationViewModel";
    }
}
