package app.provisioning.viewmodel;

import app.hilt.binding.ViewModelKeyProvider;
import app.hilt.keys.KeyFormatter;

/**
 * Binding key built by formatting the device claim view model name.
 */
public final class DeviceClaimViewModelKey implements ViewModelKeyProvider {
    public static String key() {
        return KeyFormatter.format(DeviceClaimViewModelName.name());
    }
}
