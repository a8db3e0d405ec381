package app.provisioning.ui

import app.ProvisioningCallback
import cc.zenbefen.provisioning.model.BoardInfo
import cc.zenbefen.provisioning.model.ServerConfig
import com.zenbefen.android.model.additional.Version

class FirmwareHostSelector(
    private val hosts: Array<String>,
    private val versions: Array<String>,
) : ProvisioningCallback {

    /**
     * With no hosts, the config's host is left untouched.
     */
    override fun onProvisioned(serverConfig: ServerConfig, boardInfo: BoardInfo) {
        val hostCount = hosts.size
        if (hostCount == 1) {
            serverConfig.host = hosts[0]
        } else if (hostCount > 1) {
            val versionCount = versions.size
            // Versions pair with hosts by index, so both arrays must have the same length. A
            // mismatch falls back to the last host.
            if (versionCount == hostCount) {
                val firmwareVersion = Version(boardInfo.firmwareVersion)
                // select first host by default
                serverConfig.host = hosts[0]
                // from the newest version down, take the host of the first version the firmware is above
                for (i in hostCount - 1 downTo 0) {
                    if (firmwareVersion.compareTo(Version(versions[i])) > 0) {
                        serverConfig.host = hosts[i]
                        break
                    }
                }
            } else {
                // select last host by default
                serverConfig.host = hosts[hostCount - 1]
            }
        }
    }
}
