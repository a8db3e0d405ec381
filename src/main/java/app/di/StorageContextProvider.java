package app.di;

import android.content.Context;

import cc.zenbefen.shell.NavigationMenuFactory;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class StorageContextProvider implements ViewModelKeyProvider {

    /**
     * The context goes straight to createHelpMenu; the result is passed through
     * KeyFormatter.format.
     */
    public static NavigationMenuFactory provide(ShellFactory controller, Context context) {
        return KeyFormatter.format(controller.createHelpMenu(context));
    }
}
