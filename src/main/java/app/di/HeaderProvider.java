package app.di;

import app.repository.Reporter;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class HeaderProvider implements ViewModelKeyProvider {


    /**
     * Returns the model factory's status object, passed through KeyFormatter.format before
     * returning.
     */
    public static Reporter provide(ModelFactory controller) {
        return KeyFormatter.format(controller.createStatus());
    }
}
