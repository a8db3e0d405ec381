package app.devicestate;

import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class AutomationViewModelProvider implements ViewModelKeyProvider {

    /**
     * Returns the literal from AutomationViewModelName after it passes through
     * KeyFormatter.format.
     */
    public static String getClassName() {
        return KeyFormatter.format(AutomationViewModelName.getClassName());
    }
}
