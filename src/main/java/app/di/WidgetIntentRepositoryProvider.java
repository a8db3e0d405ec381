package app.di;

import dashboard.Repository;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class WidgetIntentRepositoryProvider implements ViewModelKeyProvider {

    /**
     * Returns the navigation factory's widget intent repository, passed through Preconditions.checkNotNullFromProvides before
     * returning.
     */
    public static Repository provide(NavigationFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createWidgetIntentRepository());
    }
}
