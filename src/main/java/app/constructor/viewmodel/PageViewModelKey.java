package app.constructor.viewmodel;

import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

/**
 * Derives the view-model key from PageViewModelName through KeyFormatter.
 */
public final class PageViewModelKey implements ViewModelKeyProvider {

    /**
     * Return key as string representation.
     *
     * @return a key
     */
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(PageViewModelName.getName());
    }
}
