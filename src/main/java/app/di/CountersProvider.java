package app.di;

import app.menu.WidgetMenuListener;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class CountersProvider implements ViewModelKeyProvider {

    /**
     * Returns the navigation factory's widget types, passed through KeyFormatter.format before
     * returning.
     */
    public static WidgetMenuListener provide(NavigationFactory controller) {
        return KeyFormatter.format(controller.createWidgetTypes());
    }
}
