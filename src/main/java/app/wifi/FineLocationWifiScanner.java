/*
 * Periodic scanner that WifiScannerFactory picks for API 29. Unlike its parent it needs fine
 * location: only ACCESS_FINE_LOCATION is requested and checked, so a coarse-only grant blocks
 * results. Its timings are a 60 s refresh, a 30 s throttle and a 15 s retry.
 */
package app.wifi;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

@TargetApi(Build.VERSION_CODES.Q)
class FineLocationWifiScanner extends CoarseLocationWifiScanner {

    FineLocationWifiScanner(WifiManager manager, Context context) {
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
        // After release the context is null, so the check fails.
        if (context == null) {
            return false;
        }

        int fineLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return fineLocationPermission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    int getThrottleIntervalMs() {
        return 30000;
    }

    @Override
    public int getRetryDelayMs() {
        return 15000;
    }
}
