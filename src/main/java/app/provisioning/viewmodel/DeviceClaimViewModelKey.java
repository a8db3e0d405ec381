/*
 * Returns DeviceClaimViewModelName's string as a key, failing if it is null.
 */
package app.provisioning.viewmodel;

import viewmodel.ViewModelKeyProvider;
import dagger.internal.Preconditions;

public final class DeviceClaimViewModelKey implements ViewModelKeyProvider {
    public static String key() {
        return Preconditions.checkNotNullFromProvides(DeviceClaimViewModelName.name());
    }
}
