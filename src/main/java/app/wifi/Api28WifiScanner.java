/*
 * Periodic scanner that WifiScannerFactory picks for API 28. It keeps its parent's permission
 * rules, where either fine or coarse location is enough, but doubles every timing: a 60 s refresh,
 * 30 s throttle and 15 s retry against the parent's 30, 15 and 10 s.
 */
package app.wifi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import androidx.core.content.ContextCompat;

class Api28WifiScanner extends CoarseLocationWifiScanner {

    Api28WifiScanner(WifiManager manager, Context context) {
        super(manager, context);
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    @Override
    public int getRefreshIntervalMs() {
        return 60000;
    }

    @Override
    public boolean hasLocationPermission() {
        // After release the context is null, so the check fails and notifyResults skips reading
        // results.
        if (context == null) {
            return false;
        }

        int fineLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

        // Fine location is checked first, and coarse is checked only when fine is not granted.
        return fineLocationPermission == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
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
