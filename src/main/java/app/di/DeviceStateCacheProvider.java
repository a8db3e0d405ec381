package app.di;

import app.repository.DeviceStateCache;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class DeviceStateCacheProvider implements ViewModelKeyProvider {

    /**
     * Returns the device state cache built by the model factory, passed through Preconditions.checkNotNullFromProvides.
     */
    public static DeviceStateCache provide(ModelFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createDeviceStateCache());
    }
}
