package app.provisioning.viewmodel;

import app.hilt.binding.ViewModelKeyProvider;
import app.hilt.keys.KeyFormatter;

/**
 * Binding key built by formatting the hardware scan view model name.
 */
public final class HardwareScanViewModelKey implements ViewModelKeyProvider {
    public static String key() {
        return KeyFormatter.format(HardwareScanViewModelName.name());
    }
}
