package app.devicestate;

import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class ConditionDeviceListViewModelProvider implements ViewModelKeyProvider {

    /**
     * Returns the literal from ConditionDeviceListViewModelName after it passes through
     * KeyFormatter.format.
     */
    public static String getClassName() {
        return KeyFormatter.format(ConditionDeviceListViewModelName.getClassName());
    }
}
