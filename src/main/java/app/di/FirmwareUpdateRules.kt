/*
 * Decides firmware updates from a board's firmware type and version string. RM01 and RM02 target
 * 0.7.4 and AVIA targets 0.8.0, each with its own file name. A missing firmware type means no
 * update, no version and no file, and any other type is handled the same way.
 */
package app.di

import app.BoardCapabilities
import cc.zenbefen.provisioning.model.BoardInfo
import com.zenbefen.android.model.additional.Version

class FirmwareUpdateRules : BoardCapabilities {

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Required only for the three listed types below 0.7.0. For example, an RM02 board at 0.6.9
     * must update, while one at 0.7.2 need not.
     */
    override fun isUpdateRequired(boardInfo: BoardInfo): Boolean {
        val firmwareType = boardInfo.firmwareType ?: return false
        val version = Version(boardInfo.firmwareVersion)

        return when (firmwareType) {
            "AVIA", "RM01", "RM02" -> {
                version < Version("0.7.0")
            }

            else -> false
        }
    }

    override fun getVersion(boardInfo: BoardInfo): String? {
        val firmwareType = boardInfo.firmwareType ?: return null

        return when (firmwareType) {
            "RM01", "RM02" -> "0.7.4"
            "AVIA" -> "0.8.0"
            else -> null
        }
    }

    override fun getFirmwareName(boardInfo: BoardInfo): String? {
        val firmwareType = boardInfo.firmwareType ?: return null

        return when (firmwareType) {
            "RM01" -> "RM01_v074.bin"
            "RM02" -> "RM02_v074.bin"
            "AVIA" -> "AVIA_v080.bin"
            else -> null
        }
    }

    /**
     * Uses Version ordering and a strict less-than. An RM01 at 0.7.2 has an update because it is
     * below 0.7.4, and an AVIA at 0.7.5 has one because it is below 0.7.9.
     */
    override fun isUpdateAvailable(boardInfo: BoardInfo): Boolean {
        val type = boardInfo.firmwareType ?: return false
        val version = Version(boardInfo.firmwareVersion)

        return when {
            type == "RM01" || type == "RM02" -> version < Version("0.7.4")
            type == "AVIA" -> version < Version("0.7.9")
            else -> false
        }
    }
}
