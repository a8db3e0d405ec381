package app.di;

import cc.zenbefen.shell.ActionHandler;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class ActionHandlerProvider implements ViewModelKeyProvider {

    /**
     * Returns the shell factory's action handler, passed through Preconditions.checkNotNullFromProvides before
     * returning.
     */
    public static ActionHandler provide(ShellFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createActionHandler());
    }
}
