package app.di;

import app.stream.cache.ChipStateListener;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class ChipStateListenerProvider implements ViewModelKeyProvider {

    /**
     * Returns the navigation factory's chip state listener, passed through Preconditions.checkNotNullFromProvides before
     * returning.
     */
    public static ChipStateListener provide(NavigationFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createChipStateListener());
    }
}
