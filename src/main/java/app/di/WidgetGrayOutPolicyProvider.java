package app.di;

import app.stream.cache.WidgetGrayOutPolicy;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class WidgetGrayOutPolicyProvider implements ViewModelKeyProvider {


    /**
     * Returns the navigation factory's widget controller, passed through Preconditions.checkNotNullFromProvides
     * before it is handed out.
     */
    public static WidgetGrayOutPolicy provide(NavigationFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createWidgetController());
    }
}
