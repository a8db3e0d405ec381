/*
 * Returns the WifiScanner subclass for the device's API level, checking from the newest level
 * down.
 */
package app.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

public final class WifiScannerFactory {

    /**
     * Lets callers obtain a WifiScanner without choosing the concrete class themselves.
     */
    public interface ScannerProvider {
        WifiScanner createScanner();
    }

    public static WifiScanner create(WifiManager manager, Context context) {
        int apiVersion = Build.VERSION.SDK_INT;
        // For example, API 29 fails the R check and passes Q, giving FineLocationWifiScanner,
        // while API 22 passes none of the checks and gets LegacyWifiScanner.
        if (apiVersion >= Build.VERSION_CODES.R) {
            return new ScanResultsCallbackWifiScanner(manager, context);
        } else if (apiVersion >= Build.VERSION_CODES.Q) {
            return new FineLocationWifiScanner(manager, context);
        } else if (apiVersion >= Build.VERSION_CODES.P) {
            return new Api28WifiScanner(manager, context);
        } else if (apiVersion >= Build.VERSION_CODES.M) {
            return new CoarseLocationWifiScanner(manager, context);
        } else {
            return new LegacyWifiScanner(manager, context);
        }
    }
}
