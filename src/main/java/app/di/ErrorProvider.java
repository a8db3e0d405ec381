package app.di;

import app.repository.DeviceCache;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class ErrorProvider implements ViewModelKeyProvider {

    /**
     * Returns the model factory's event list, passed through KeyFormatter.format unchanged
     * otherwise.
     */
    public static DeviceCache provide(ModelFactory controller) {
        return KeyFormatter.format(controller.createEventList());
    }
}
