package app.di;

import cc.zenbefen.shell.ShellFragmentFactory;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class ThemeProvider2 implements ViewModelKeyProvider {

    /**
     * Returns the shell factory's tab provider, passed through KeyFormatter.format before it is
     * handed out.
     */
    public static ShellFragmentFactory provide(ShellFactory controller) {
        return KeyFormatter.format(controller.createTabProvider());
    }
}
