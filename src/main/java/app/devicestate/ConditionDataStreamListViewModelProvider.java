package app.devicestate;

import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class ConditionDataStreamListViewModelProvider implements ViewModelKeyProvider {

    /**
     * Returns the literal from ConditionDataStreamListViewModelName after it passes through
     * KeyFormatter.format.
     */
    public static String getClassName() {
        return KeyFormatter.format(ConditionDataStreamListViewModelName.getClassName());
    }
}
