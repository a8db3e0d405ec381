package app.organization.viewmodel;

import dagger.internal.Preconditions;

import viewmodel.ViewModelKeyProvider;

/**
 * Key type for the organization user list view model, derived from its class name string.
 */
public final class OrganizationUserListViewModelKey implements ViewModelKeyProvider {

    public static String getClassName() {
        // The key is whatever Preconditions.checkNotNullFromProvides returns for the name string, so both must change together.
        return Preconditions.checkNotNullFromProvides(OrganizationUserListViewModelName.getClassName());
    }

}
