package app.di;

import app.repository.DeviceStateCache;
import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

public final class DataProvider implements ViewModelKeyProvider {

    /**
     * Returns the device list built by the model factory, passed through KeyFormatter.format.
     */
    public static DeviceStateCache provide(ModelFactory controller) {
        return KeyFormatter.format(controller.createDeviceList());
    }
}
