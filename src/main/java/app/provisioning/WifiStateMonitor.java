package app.provisioning;

import android.net.wifi.WifiManager;

/**
 * Answers whether the phone's Wi-Fi is switched on, from the WifiManager it is given, until it is
 * released.
 */
public final class WifiStateMonitor {

    private WifiManager wifiManager;

    public WifiStateMonitor(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /** False once released, or when the phone has no Wi-Fi. */
    public boolean isWifiAvailable() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public void release() {
        wifiManager = null;
    }
}
