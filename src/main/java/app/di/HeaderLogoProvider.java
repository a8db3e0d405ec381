package app.di;

import android.content.Context;

import app.ui.layout.HeaderLogo;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

/**
 * Each provide method returns the controller's object after passing it through
 * Preconditions.checkNotNullFromProvides.
 */
public final class HeaderLogoProvider implements ViewModelKeyProvider {


    /**
     * The context goes straight to createHeaderLogo; this class keeps no reference to it.
     */
    public static HeaderLogo provide(ShellFactory controller, Context context) {
        return Preconditions.checkNotNullFromProvides(controller.createHeaderLogo(context));
    }
}
