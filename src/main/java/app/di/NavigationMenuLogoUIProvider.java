package app.di;

import app.model.NavigationMenuLogoUI;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class NavigationMenuLogoUIProvider implements ViewModelKeyProvider {


    /**
     * Returns the shell factory's header style, passed through Preconditions.checkNotNullFromProvides before it is
     * handed out.
     */
    public static NavigationMenuLogoUI provide(ShellFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createHeaderStyle());
    }
}
