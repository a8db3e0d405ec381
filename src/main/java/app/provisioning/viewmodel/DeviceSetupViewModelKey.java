package app.provisioning.viewmodel;

import app.hilt.binding.ViewModelKeyProvider;
import app.hilt.keys.KeyFormatter;

/**
 * Binding key built by formatting the device setup view model name.
 */
public final class DeviceSetupViewModelKey implements ViewModelKeyProvider {
    public static String key() {
        return KeyFormatter.format(DeviceSetupViewModelName.name());
    }
}
