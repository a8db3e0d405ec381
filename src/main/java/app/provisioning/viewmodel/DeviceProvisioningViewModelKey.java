/*
 * Returns DeviceProvisioningViewModelName's string as a key, failing if it is null.
 */
package app.provisioning.viewmodel;

import viewmodel.ViewModelKeyProvider;
import dagger.internal.Preconditions;

public final class DeviceProvisioningViewModelKey implements ViewModelKeyProvider {
    public static String key() {
        return Preconditions.checkNotNullFromProvides(DeviceProvisioningViewModelName.name());
    }
}
