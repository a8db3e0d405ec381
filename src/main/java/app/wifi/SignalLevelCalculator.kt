package app.wifi

import android.net.wifi.WifiManager
import android.os.Build

/** The bars (0 to 4) that a received signal strength (dBm) shows. */
class SignalLevelCalculator {

    @Suppress("DEPRECATION")
    fun calculate(wifiManager: WifiManager, rssi: Int): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            wifiManager.calculateSignalLevel(rssi) * 4 / wifiManager.maxSignalLevel.coerceAtLeast(1)
        } else {
            WifiManager.calculateSignalLevel(rssi, 5)
        }
}
