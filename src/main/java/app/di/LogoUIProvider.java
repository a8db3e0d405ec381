package app.di;

import cc.zenbefen.core.LogoUI;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class LogoUIProvider implements ViewModelKeyProvider {

    /**
     * Returns the shell factory's logo after passing it through Preconditions.checkNotNullFromProvides.
     */
    public static LogoUI provide(ShellFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createLogo());
    }
}
