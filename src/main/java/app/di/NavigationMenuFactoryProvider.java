package app.di;

import android.content.Context;

import cc.zenbefen.shell.NavigationMenuFactory;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class NavigationMenuFactoryProvider implements ViewModelKeyProvider {

    /**
     * The context goes straight to createHelpMenu; the result is passed through
     * Preconditions.checkNotNullFromProvides.
     */
    public static NavigationMenuFactory provide(ShellFactory controller, Context context) {
        return Preconditions.checkNotNullFromProvides(controller.createHelpMenu(context));
    }
}
