/*
 * Builds AccessPoint values from platform scan results or WiFiPoint objects, filters and merges
 * them, and maps each one to a list item. filter drops unnamed networks, networks on a disabled
 * band and keyword-matched open networks. With 5 GHz enabled, it also folds each 5 GHz entry into
 * a 2.4 GHz entry of the same name. toListItem shows the mode as a band label.
 */
@file:JvmName("AccessPointKt")

package cc.zenbefen.provisioning.model

import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import app.listitem.ListItem
import app.provisioning.WifiUtils
import app.provisioning2.ScanResultKey
import app.wifi.SignalLevelCalculator
import app.wifi.SignalLevelMapper

fun List<AccessPoint>.filter(
    is5GEnabled: Boolean,
    requestKeyword: String?,
    removeKeywords: Array<String>?
): Array<AccessPoint> {
    val items = ArrayList<AccessPoint>()
    for (item in this) {
        var matches: Boolean = !item.ssid.isNullOrEmpty()
        if (matches) {
            // With 5 GHz disabled, 5 GHz entries are dropped here, so the merge below only runs on
            // lists that can contain them.
            matches = is5GEnabled || item.mode != AccessPointMode.WIFI_5G
        }
        if (matches) {
            // Open networks matching the request keyword or any remove keyword are skipped
            if (item.open && !requestKeyword.isNullOrEmpty()) {
                matches = !WifiUtils.containsKeyword(item.ssid, requestKeyword, false)
                if (matches && !removeKeywords.isNullOrEmpty()) {
                    matches = removeKeywords.firstOrNull { WifiUtils.matchesKeyword(item.ssid, it, false) } == null
                }
            }
        }
        if (matches) {
            items.add(item)
        }
    }

    val result: MutableList<AccessPoint> = items.toMutableList()

    // Merge dual network
    if (is5GEnabled) {
        val fiveGhzPoints = ArrayList<AccessPoint>()
        // Reversed order means 5 GHz entries are handled last-to-first; for [A 2.4, B 5, A 5] the
        // list becomes [A dual, B 5], since B has no 2.4 GHz twin.
        for (ap in result.reversed()) {
            if (ap.mode == AccessPointMode.WIFI_5G) {
                fiveGhzPoints.add(ap)
            }
        }

        for (ap in fiveGhzPoints) {
            val index = result.indexOfFirst {
                it.ssid == ap.ssid && it.mode == AccessPointMode.WIFI_2G
            }
            if (index >= 0) {
                // The dual entry keeps the 5 GHz BSSID, level and openness and replaces the 2.4
                // GHz entry at its position; a second 5 GHz entry with the same SSID finds no 2.4
                // GHz match left and stays in the list.
                val dualAp = AccessPoint(
                    ap.ssid,
                    ap.bssid,
                    ap.level,
                    AccessPointMode.WIFI_DUAL,
                    ap.open
                )
                result[index] = dualAp
                result.remove(ap)
            }
        }
    }

    return result.toTypedArray()
}

fun ScanResult.toAccessPoint(
    wifiManager: WifiManager?,
    signalLevelCalculator: SignalLevelCalculator
): AccessPoint {
    // Level falls back to 2 when there is no WifiManager; frequencies from 2500 MHz up count as 5
    // GHz.
    return AccessPoint(
        WifiUtils.stripQuotes(ScanResultKey.getSsid(this)),
        this.BSSID,
        wifiManager?.let { signalLevelCalculator.calculate(it, this.level) }
            ?: 2,
        if (this.frequency < AccessPoint.FREQUENCY_WIFI_2_4G_MAX) AccessPointMode.WIFI_2G else AccessPointMode.WIFI_5G,
        WifiUtils.isOpenNetwork(this.capabilities)
    )
}

fun AccessPoint.toListItem(id: Int): ListItem {
    return ListItem.BlockStateListItem(
        id,
        title = this.ssid,
        blockState = SignalLevelMapper.toLevel(level),
        text = when (mode) {
            AccessPointMode.WIFI_5G -> "5 GHz"
            AccessPointMode.WIFI_DUAL -> "5/2.4 GHz"
            else -> "2.4 GHz"
        }
    )
}

fun WiFiPoint.toAccessPoint(
    wifiManager: WifiManager?,
    signalLevelCalculator: SignalLevelCalculator
): AccessPoint {
    return AccessPoint(
        this.ssid,
        this.bssid,
        wifiManager?.let { signalLevelCalculator.calculate(it, this.rssi) }
            ?: 2,
        if (this.isWiFi5G) AccessPointMode.WIFI_5G else AccessPointMode.WIFI_2G,
        this.isOpen
    )
}
