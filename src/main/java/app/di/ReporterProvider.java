package app.di;

import app.repository.Reporter;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class ReporterProvider implements ViewModelKeyProvider {


    /**
     * Returns the model factory's reporter, passed through Preconditions.checkNotNullFromProvides before
     * returning.
     */
    public static Reporter provide(ModelFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createReporter());
    }
}
