package app.di;

import app.stream.cache.ChipStateListener;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class HierarchyProvider implements ViewModelKeyProvider {

    /**
     * Returns the navigation factory's widget helper, passed through KeyFormatter.format before
     * returning.
     */
    public static ChipStateListener provide(NavigationFactory controller) {
        return KeyFormatter.format(controller.createWidgetHelper());
    }
}
