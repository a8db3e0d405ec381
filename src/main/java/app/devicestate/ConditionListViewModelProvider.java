package app.devicestate;

import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class ConditionListViewModelProvider implements ViewModelKeyProvider {

    /**
     * Returns the literal from ConditionListViewModelName after it passes through
     * KeyFormatter.format.
     */
    public static String getClassName() {
        return KeyFormatter.format(ConditionListViewModelName.getClassName());
    }
}
