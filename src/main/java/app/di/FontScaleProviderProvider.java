package app.di;

import app.util.FontScaleProvider;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class FontScaleProviderProvider implements ViewModelKeyProvider {

    /**
     * Returns the font scale provider built by the navigation factory, passed through
     * Preconditions.checkNotNullFromProvides.
     */
    public static FontScaleProvider provide(NavigationFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createFontScaleProvider());
    }
}
