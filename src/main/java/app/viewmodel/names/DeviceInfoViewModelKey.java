/*
 * Returns the DeviceInfoViewModel key, read from DeviceInfoViewModelName; Dagger's null check
 * throws NullPointerException if the name is null.
 */
package app.viewmodel.names;

import dagger.internal.Preconditions;
import viewmodel.ViewModelKeyProvider;

public final class DeviceInfoViewModelKey implements ViewModelKeyProvider {
	public static String getDeviceInfoViewModelKey() {
		return Preconditions.checkNotNullFromProvides(DeviceInfoViewModelName.getDeviceInfoViewModelName());
	}
}
