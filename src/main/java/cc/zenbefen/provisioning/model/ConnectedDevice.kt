/*
 * Represents a device reached over Wi-Fi or BLE and converts it to connection parameters,
 * returning null whenever the SSID or address is null or empty.
 */
package cc.zenbefen.provisioning.model

import android.net.Network

sealed class ConnectedDevice {
    open fun toConnectParams(): ConnectParams? = null

    data class WiFiDevice(
        val network: Network?,
        var ssid: String? = null,
        var bssid: String? = null
    ) : ConnectedDevice() {
        /**
         * The BSSID is passed on as it is, so it may be null.
         */
        override fun toConnectParams(): ConnectParams? = ssid?.takeIf(String::isNotEmpty)?.let {
            ConnectParams.WiFiParams(it, bssid)
        }
    }

    data class BleDevice(
        val address: String?,
        val name: String?
    ) : ConnectedDevice() {
        override fun toConnectParams(): ConnectParams? =
            address?.takeIf(String::isNotEmpty)?.let { ConnectParams.BleParams(it) }
    }
}
