/*
 * Holds one scanned Wi-Fi network: its name, hardware address, mutable signal level, band mode and
 * whether it is open.
 */
package cc.zenbefen.provisioning.model

data class AccessPoint(
    val ssid: String?,
    val bssid: String?,
    var level: Int,
    @AccessPointMode val mode: Int = AccessPointMode.WIFI_2G,
    val open: Boolean = true
) {

    companion object {
        const val FREQUENCY_WIFI_2_4G_MAX = 2500
    }

}
