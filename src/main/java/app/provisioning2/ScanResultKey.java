/*
 * Reads a Wi-Fi scan result's SSID as plain text on old and new platform versions.
 */
package app.provisioning2;

import android.net.wifi.ScanResult;
import android.os.Build;

public final class ScanResultKey {
	public static String getSsid(ScanResult scanResult) {
		// On API 33 and later, WifiSsid.toString() quotes a text name, so one pair of surrounding
		// quotes is stripped: "\"Home\"" becomes Home. Older versions return the SSID field as it
		// is.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			String ssid = scanResult.getWifiSsid().toString();
			// The length check keeps a lone quote character from being read as both the opening
			// and the closing quote.
			if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
				return ssid.substring(1, ssid.length() - 1);
			}
			return ssid;
		}
		return scanResult.SSID;
	}
}
