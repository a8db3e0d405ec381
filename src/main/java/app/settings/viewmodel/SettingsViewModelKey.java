/*
 * Returns SettingsViewModelName's string as a key, failing if it is null.
 */
package app.settings.viewmodel;

import viewmodel.ViewModelKeyProvider;
import dagger.internal.Preconditions;

public final class SettingsViewModelKey implements ViewModelKeyProvider {
    public static String key() {
        return Preconditions.checkNotNullFromProvides(SettingsViewModelName.name());
    }
}
