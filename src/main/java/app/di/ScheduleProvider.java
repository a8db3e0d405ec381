package app.di;

import data.Repository;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class ScheduleProvider implements ViewModelKeyProvider {

    /**
     * Returns the navigation factory's target factory, passed through KeyFormatter.format before
     * returning.
     */
    public static Repository provide(NavigationFactory controller) {
        return KeyFormatter.format(controller.createTargetFactory());
    }
}
