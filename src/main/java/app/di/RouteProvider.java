package app.di;

import app.model.NavigationMenuLogoUI;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class RouteProvider implements ViewModelKeyProvider {


    /**
     * Returns the shell factory's header style, passed through KeyFormatter.format before it is
     * handed out.
     */
    public static NavigationMenuLogoUI provide(ShellFactory controller) {
        return KeyFormatter.format(controller.createHeaderStyle());
    }
}
