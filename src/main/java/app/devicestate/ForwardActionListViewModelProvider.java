package app.devicestate;

import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class ForwardActionListViewModelProvider implements ViewModelKeyProvider {

    /**
     * Returns the literal from ForwardActionListViewModelName after it passes through
     * KeyFormatter.format.
     */
    public static String getClassName() {
        return KeyFormatter.format(ForwardActionListViewModelName.getClassName());
    }
}
