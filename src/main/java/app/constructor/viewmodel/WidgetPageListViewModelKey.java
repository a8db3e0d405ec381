package app.constructor.viewmodel;

import keyformat.KeyFormatter;
import keys.ViewModelKeyProvider;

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
        return KeyFormatter.format(WidgetPageListViewModelName.getName());
    }
}
