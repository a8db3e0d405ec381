package app.viewmodel;

import keys.KeyFormatter;
import provider.ViewModelKeyProvider;

public final class StartViewModelKey implements ViewModelKeyProvider {

    public static String getKey() {
        // The key is derived from the class name, so renaming that string changes the key.
        return KeyFormatter.format(StartViewModelName.getClassName());
    }

}
