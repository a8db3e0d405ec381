/*
 * Describes how to reach a board: by Wi-Fi SSID with an optional BSSID, by BLE MAC address, or by
 * one or several prefix strings under a protocol the caller chooses.
 */
package cc.zenbefen.provisioning.model

import java.util.Arrays

sealed class ConnectParams(open val protocol: ProvisioningProtocol) {

    /**
     * WiFi and BLE fix their protocol, while the prefix variants override it with the caller's
     * value.
     */
    data class WiFiParams(val ssid: String, val bssid: String?) : ConnectParams(ProvisioningProtocol.WIFI)

    data class BleParams(val macAddress: String) : ConnectParams(ProvisioningProtocol.BLE)

    data class PrefixParams(override val protocol: ProvisioningProtocol, val prefix: String) : ConnectParams(protocol)

    data class MultiplePrefixParams(
        override val protocol: ProvisioningProtocol,
        val prefixes: Array<String>
    ) : ConnectParams(protocol) {

        // Arrays are compared by content
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Requiring the exact same class keeps equality symmetric.
            if (javaClass != other?.javaClass) return false
            other as MultiplePrefixParams
            if (protocol != other.protocol) return false
            if (!Arrays.equals(prefixes, other.prefixes)) return false
            return true
        }

        override fun hashCode(): Int {
            // Hashes the array by content, matching equals.
            return protocol.hashCode() * 31 + Arrays.hashCode(prefixes)
        }
    }

}
