package app.di;

import cc.zenbefen.shell.ShellFragmentFactory;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class ShellFragmentFactoryProvider implements ViewModelKeyProvider {

    /**
     * Returns the shell factory's tab provider, passed through Preconditions.checkNotNullFromProvides before it is
     * handed out.
     */
    public static ShellFragmentFactory provide(ShellFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createTabProvider());
    }
}
