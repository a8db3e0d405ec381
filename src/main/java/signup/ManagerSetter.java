/*
 * Stores the HTTP client in the AppSettingsFragment's client field, replacing any earlier value.
 */
package signup;

import app.network.ZenbefenHttpClient;

public final class ManagerSetter {
	public static void setManager(AppSettingsFragment instance, ZenbefenHttpClient httpClient) {
		instance.zenbefenHttpClient = httpClient;
	}
}
