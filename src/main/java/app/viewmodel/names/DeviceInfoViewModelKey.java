package app.viewmodel.names;

import keys.KeyFormatter;
import viewmodel.ViewModelKeyProvider;

/**
 * Exposes the formatted key for the device info view model name.
 */
public final class DeviceInfoViewModelKey implements ViewModelKeyProvider {
	public static String getDeviceInfoViewModelKey() {
		// Reads the name through its holder class so the name and the key stay in step.
		return KeyFormatter.format(DeviceInfoViewModelName.getDeviceInfoViewModelName());
	}
}
