/*
 * Scanner for API 30 and later that relies on WifiManager's scan-results callback instead of
 * timers and broadcasts. startScan registers the callback on the main executor and requests a
 * scan, and each delivery re-reads the results and forces a notification. stopScan unregisters the
 * callback.
 */
package app.wifi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import androidx.core.content.ContextCompat;

public class ScanResultsCallbackWifiScanner extends WifiScanner {

    private final WifiManager.ScanResultsCallback scanCallback = new WifiManager.ScanResultsCallback() {

        @Override
        public void onScanResultsAvailable() {
            // Forced, so the listener hears even an empty result set.
            notifyResults(true);
        }

    };

    public ScanResultsCallbackWifiScanner(WifiManager manager, Context context) {
        super(manager, context);
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    @Override
    public int getRefreshIntervalMs() {
        return 60000;
    }

    @Override
    public boolean hasLocationPermission() {
        if (context == null) {
            return false;
        }

        int fineLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return fineLocationPermission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean startScan() {
        if (wifiManager != null && context != null) {
            // The main executor runs the callback on the main thread.
            wifiManager.registerScanResultsCallback(context.getMainExecutor(), scanCallback);
            wifiManager.startScan();
        }

        // Publishes the already cached results at once, but only if there are any, since force is
        // false. It returns true whether or not the scan request was accepted.
        notifyResults(false);
        return true;
    }

    @Override
    public void stopScan() {
        if (wifiManager != null) {
            wifiManager.unregisterScanResultsCallback(scanCallback);
        }
    }
}
