package app.constructor.viewmodel;

import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

/**
 * Derives the view-model key from DataStreamListViewModelName via KeyFormatter.
 */
public final class DataStreamListViewModelKey implements ViewModelKeyProvider {

    /**
     * Return key as string representation.
     *
     * @return a key
     */
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(DataStreamListViewModelName.getName());
    }
}
