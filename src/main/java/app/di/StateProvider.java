package app.di;

import app.ui.layout.Logo;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class StateProvider implements ViewModelKeyProvider {

    /**
     * Returns the shell factory's logo after passing it through KeyFormatter.format.
     */
    public static Logo provide(ShellFactory controller) {
        return KeyFormatter.format(controller.createLogo());
    }
}
