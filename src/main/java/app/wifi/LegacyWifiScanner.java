/*
 * Runs the periodic scan cycle with no permission step. The required list is empty and the
 * permission check always passes, so notifyResults is blocked only after release nulls the
 * manager. Its timings match the coarse scanner: a 30 s refresh, 15 s throttle and 10 s retry.
 */
package app.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * For devices running SDK < 23. No location permission is needed.
 */
class LegacyWifiScanner extends PeriodicWifiScanner {

    LegacyWifiScanner(WifiManager manager, Context context) {
        super(manager, context);
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[0];
    }

    @Override
    public int getRefreshIntervalMs() {
        return 30000;
    }

    @Override
    public boolean hasLocationPermission() {
        return true;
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
