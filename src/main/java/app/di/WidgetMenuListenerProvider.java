package app.di;

import app.menu.WidgetMenuListener;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class WidgetMenuListenerProvider implements ViewModelKeyProvider {

    /**
     * Returns the navigation factory's widget menu listener, passed through Preconditions.checkNotNullFromProvides before
     * returning.
     */
    public static WidgetMenuListener provide(NavigationFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createWidgetMenuListener());
    }
}
