package app.di;

import app.stream.cache.WidgetGrayOutPolicy;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class ProfileProvider2 implements ViewModelKeyProvider {


    /**
     * Returns the navigation factory's widget controller, passed through KeyFormatter.format
     * before it is handed out.
     */
    public static WidgetGrayOutPolicy provide(NavigationFactory controller) {
        return KeyFormatter.format(controller.createWidgetController());
    }
}
