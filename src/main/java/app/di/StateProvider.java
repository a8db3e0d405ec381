package app.di;

import app.ui.layout.Logo;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class StateProvider implements ViewModelKeyProvider {

    /**
     * Returns the shell factory's logo after passing it through Preconditions.checkNotNullFromProvides.
     */
    public static Logo provide(ShellFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createLogo());
    }
}
