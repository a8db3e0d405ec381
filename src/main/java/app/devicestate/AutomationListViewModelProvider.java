package app.devicestate;

import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class AutomationListViewModelProvider implements ViewModelKeyProvider {

    /**
     * Returns the literal from AutomationListViewModelName after it passes through
     * KeyFormatter.format.
     */
    public static String getClassName() {
        return KeyFormatter.format(AutomationListViewModelName.getClassName());
    }
}
