/*
 * Periodic scanner that WifiScannerFactory picks for API 23 to 27. It asks for both location
 * permissions and counts either one as enough to read scan results. Its timings are a 30 s
 * refresh, a 15 s throttle between republished results and a 10 s fallback after a scan request.
 */
package app.wifi;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

@TargetApi(Build.VERSION_CODES.M)
class CoarseLocationWifiScanner extends PeriodicWifiScanner {

    CoarseLocationWifiScanner(WifiManager manager, Context context) {
        super(manager, context);
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    @Override
    public int getRefreshIntervalMs() {
        return 30000;
    }

    @Override
    public boolean hasLocationPermission() {
        // release nulls the context, and the check then returns false, so notifyResults stops
        // reading results.
        if (context == null) {
            return false;
        }

        int fineLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

        // A coarse-only grant is enough here; fine location is checked first.
        return fineLocationPermission == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    int getThrottleIntervalMs() {
        return 15000;
    }

    @Override
    public int getRetryDelayMs() {
        return 10000;
    }

}
