/*
 * Returns the view model class name from AppMetaFieldListViewModelName as a key, throwing
 * NullPointerException if it is null.
 */
package app.metafields;

import dagger.internal.Preconditions;

import viewmodel.ViewModelKeyProvider;

public final class AppMetaFieldListViewModelKeyProvider implements ViewModelKeyProvider {

    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(AppMetaFieldListViewModelName.getViewModelClassName());
    }
}
