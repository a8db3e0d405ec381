package app.devicestate;

import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class DataStreamActionListViewModelProvider implements ViewModelKeyProvider {

    /**
     * Returns the literal from DataStreamActionListViewModelName after it passes through
     * KeyFormatter.format.
     */
    public static String getClassName() {
        return KeyFormatter.format(DataStreamActionListViewModelName.getClassName());
    }
}
