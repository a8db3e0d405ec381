package app.devicestate;

import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class RecipientListViewModelProvider implements ViewModelKeyProvider {

    /**
     * Returns the literal from RecipientListViewModelName after it passes through
     * KeyFormatter.format.
     */
    public static String getClassName() {
        return KeyFormatter.format(RecipientListViewModelName.getClassName());
    }
}
