/*
 * Returns the name from ProfileViewModelName, passed through Dagger's non-null check, which throws
 * if the value is null.
 */
package app.profile;

import androidx.annotation.NonNull;

import dagger.internal.Preconditions;

import viewmodel.ViewModelKeyProvider;

public final class ProfileViewModelClass implements ViewModelKeyProvider {

    @NonNull
    public static String getName() {
        return Preconditions.checkNotNullFromProvides(ProfileViewModelName.getName());
    }
}
