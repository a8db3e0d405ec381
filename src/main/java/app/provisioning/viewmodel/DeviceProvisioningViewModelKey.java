package app.provisioning.viewmodel;

import app.hilt.binding.ViewModelKeyProvider;
import app.hilt.keys.KeyFormatter;

/**
 * Binding key built by formatting the device provisioning view model name.
 */
public final class DeviceProvisioningViewModelKey implements ViewModelKeyProvider {
    public static String key() {
        return KeyFormatter.format(DeviceProvisioningViewModelName.name());
    }
}
