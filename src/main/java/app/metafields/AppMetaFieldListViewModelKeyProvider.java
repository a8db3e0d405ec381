package app.metafields;

import keys.KeyFormatter;

import provider.ViewModelKeyProvider;

public final class AppMetaFieldListViewModelKeyProvider implements ViewModelKeyProvider {

    public static String getViewModelKey() {
        // The key is derived from the class name, so renaming that class changes the key.
        return KeyFormatter.format(AppMetaFieldListViewModelName.getViewModelClassName());
    }
}
