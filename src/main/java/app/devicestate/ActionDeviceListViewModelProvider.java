package app.devicestate;

import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class ActionDeviceListViewModelProvider implements ViewModelKeyProvider {

    /**
     * Returns the literal from ActionDeviceListViewModelName after it passes through
     * KeyFormatter.format.
     */
    public static String getClassName() {
        return KeyFormatter.format(ActionDeviceListViewModelName.getClassName());
    }
}
