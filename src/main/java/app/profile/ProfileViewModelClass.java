package app.profile;

import androidx.annotation.NonNull;

import format.KeyFormatter;

import keys.ViewModelKeyProvider;

/**
 * Supplies the view-model key, formatted from the plain class name.
 */
public final class ProfileViewModelClass implements ViewModelKeyProvider {

    @NonNull
    public static String getName() {
        return KeyFormatter.format(ProfileViewModelName.getName());
    }
}
