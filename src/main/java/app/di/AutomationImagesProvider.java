package app.di;

import android.content.Context;

import dataset.ValueSource;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class AutomationImagesProvider implements ViewModelKeyProvider {

    /**
     * The context goes straight to createAutomationImages; the result is passed through
     * Preconditions.checkNotNullFromProvides.
     */
    public static ValueSource provide(AutomationImagesFactory controller, Context context) {
        return Preconditions.checkNotNullFromProvides(controller.createAutomationImages(context));
    }
}
