package app.di;

import cc.zenbefen.shell.ActionHandler;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class PreferenceProvider implements ViewModelKeyProvider {

    /**
     * Returns the shell factory's tab factory, passed through KeyFormatter.format before
     * returning.
     */
    public static ActionHandler provide(ShellFactory controller) {
        return KeyFormatter.format(controller.createTabFactory());
    }
}
