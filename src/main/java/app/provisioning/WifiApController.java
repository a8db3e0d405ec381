/*
 * Reports whether the device's Wi-Fi hotspot is on by invoking the WifiManager method
 * getWifiApState through reflection and mapping the returned number onto a private state enum.
 * release drops the manager, after which every query reports FAILED.
 */
package app.provisioning;

import android.net.wifi.WifiManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class WifiApController {

    private WifiManager wifiManager;

    private enum WifiApState {
        WIFI_AP_STATE_DISABLING,
        WIFI_AP_STATE_DISABLED,
        WIFI_AP_STATE_ENABLING,
        WIFI_AP_STATE_ENABLED,
        WIFI_AP_STATE_FAILED
    }

    public WifiApController(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    private WifiApState getApState() {
        // A released or missing manager reports FAILED, so isApEnabled returns false.
        if (wifiManager == null) {
            return WifiApState.WIFI_AP_STATE_FAILED;
        }

        try {
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            if (method == null) {
                return WifiApState.WIFI_AP_STATE_FAILED;
            }
            int state = (Integer) method.invoke(wifiManager);
            // Values above 10 are mapped back onto the enum's ordinals
            if (state > 10) {
                state = state - 10;
            }
            // For example 13 becomes 3, which is ENABLED, while 15 becomes 5, is out of range, and
            // is caught below as FAILED; negative values are caught the same way.
            return WifiApState.class.getEnumConstants()[state];
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException | ArrayIndexOutOfBoundsException | IllegalArgumentException | InvocationTargetException e) {
            return WifiApState.WIFI_AP_STATE_FAILED;
        }
    }

    public void release() {
        wifiManager = null;
    }

    public boolean isApEnabled() {
        return getApState() == WifiApState.WIFI_AP_STATE_ENABLED;
    }

}
