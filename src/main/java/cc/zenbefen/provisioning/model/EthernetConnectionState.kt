/*
 * Maps the status string of a board's first Ethernet connection to one of five states;
 * NotConnected and ErrorNoStaticIP also record whether the board offers any other connection.
 */
package cc.zenbefen.provisioning.model

sealed class EthernetConnectionState {
    data class NoStatus(val isStaticIpSupported: Boolean = false) : EthernetConnectionState()
    data class NotConnected(val otherConnectionsAvailable: Boolean) : EthernetConnectionState()

    object Connected : EthernetConnectionState()

    object ErrorStaticIP : EthernetConnectionState()

    data class ErrorNoStaticIP(val otherConnectionsAvailable: Boolean) : EthernetConnectionState()

    companion object {
        // The state is taken from the board's first Ethernet connection, if any.
        fun from(boardInfo: BoardInfo): EthernetConnectionState {
            val supportedConnections = boardInfo.getSupportedConnections()
            val ethernet =
                supportedConnections.filterIsInstance<BoardConnection.Ethernet>().firstOrNull()

            // A board without Ethernet yields NoStatus with static IP reported as unsupported.
            if (ethernet == null) return NoStatus()

            return when (ethernet.status) {
                "ready" -> Connected
                "down" -> NotConnected(supportedConnections.size > 1)
                "error" -> {
                    // With static IP supported, an error gives ErrorStaticIP, which carries no
                    // flag about other connections.
                    if (ethernet.isStaticIpSupported) {
                        ErrorStaticIP
                    } else {
                        // size > 1 works because the Ethernet entry is itself in the list, so
                        // Ethernet plus Wi-Fi gives true.
                        ErrorNoStaticIP(supportedConnections.size > 1)
                    }
                }

                else -> NoStatus(ethernet.isStaticIpSupported)
            }
        }
    }
}
