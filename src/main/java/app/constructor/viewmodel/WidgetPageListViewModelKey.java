package app.constructor.viewmodel;

import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

/**
 * Supplies the view-model key for WidgetPageListViewModelName's class name.
 */
public final class WidgetPageListViewModelKey implements ViewModelKeyProvider {

    /**
     * Return key as string representation.
     *
     * @return a key
     */
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(WidgetPageListViewModelName.getName());
    }
}
