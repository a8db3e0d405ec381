package app.settings.viewmodel;

import app.hilt.binding.ViewModelKeyProvider;
import app.hilt.keys.KeyFormatter;

/**
 * Binding key built by formatting the settings view model name.
 */
public final class SettingsViewModelKey implements ViewModelKeyProvider {
    public static String key() {
        return KeyFormatter.format(SettingsViewModelName.name());
    }
}
