package app.di;

import app.repository.DeviceCache;
import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class DeviceCacheProvider implements ViewModelKeyProvider {

    /**
     * Returns the model factory's device cache, passed through Preconditions.checkNotNullFromProvides unchanged
     * otherwise.
     */
    public static DeviceCache provide(ModelFactory controller) {
        return Preconditions.checkNotNullFromProvides(controller.createDeviceCache());
    }
}
