/*
 * Supplies the NotificationsViewModel class-name string as a key, passed through Dagger's
 * checkNotNullFromProvides, which throws if it were null.
 */
package notifications;

import dagger.internal.Preconditions;

import viewmodel.ViewModelKeyProvider;

public final class NotificationsViewModelResolver implements ViewModelKeyProvider {

    public static String provideKey() {
        return Preconditions.checkNotNullFromProvides(NotificationsViewModelName.getViewModelClassName());
    }
}
