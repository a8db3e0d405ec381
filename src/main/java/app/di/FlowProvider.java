package app.di;

import app.util.FontScaleProvider;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class FlowProvider implements ViewModelKeyProvider {

    /**
     * Returns the login settings built by the navigation factory, passed through
     * KeyFormatter.format.
     */
    public static FontScaleProvider provide(NavigationFactory controller) {
        return KeyFormatter.format(controller.createLoginSettings());
    }
}
